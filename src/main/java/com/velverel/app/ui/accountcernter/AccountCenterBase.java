/*
 * Abstract base whose constructor passes 0 to the a_2 superclass constructor.
 */
package com.velverel.app.ui.accountcernter;

public abstract class AccountCenterBase extends com.bumptech.glide.load.engine.bitmap_recycle.a_2 {
    protected AccountCenterBase() {
        super(0);
    }
}
