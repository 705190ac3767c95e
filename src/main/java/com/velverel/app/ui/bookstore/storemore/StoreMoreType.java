/*
 * Two fixed instances that carry no state, so they differ only by identity.
 */
package com.velverel.app.ui.bookstore.storemore;

public final class StoreMoreType extends StoreMoreOption {
    public static final StoreMoreType DEFAULT = new StoreMoreType();
    public static final StoreMoreType ALTERNATE = new StoreMoreType();
}
