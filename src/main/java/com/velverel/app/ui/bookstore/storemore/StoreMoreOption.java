/*
 * An empty abstract base type that StoreMoreType extends.
 */
package com.velverel.app.ui.bookstore.storemore;

public abstract class StoreMoreOption {
}
