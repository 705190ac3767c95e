/*
 * Mutable holder for a single StoreState, which stays null until it is assigned.
 */
package com.velverel.app.ui.bookstore;

public final class BookstoreHolder {
    public app.model.StoreState state;
}
