/*
 * Immutable pair that binds a NestedBookListAdapter to an ItemTouchHolder so both can be passed
 * around as one value.
 */
package app.home.store;

import app.store.items.ItemTouchHolder;

public final class EventHandlerPair {
    public final NestedBookListAdapter handler;
    public final ItemTouchHolder target;

    public EventHandlerPair(NestedBookListAdapter handler, ItemTouchHolder target) {
        this.handler = handler;
        this.target = target;
    }
}
