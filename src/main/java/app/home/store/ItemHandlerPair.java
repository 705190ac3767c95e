/*
 * Immutable pair that binds a HorizontalBookSection to an ItemTouchScrollHolder so both can be
 * passed around as one value.
 */
package app.home.store;

import app.store.items.ItemTouchScrollHolder;

public final class ItemHandlerPair {
    public final HorizontalBookSection handler;
    public final ItemTouchScrollHolder target;

    public ItemHandlerPair(HorizontalBookSection handler, ItemTouchScrollHolder target) {
        this.handler = handler;
        this.target = target;
    }
}
