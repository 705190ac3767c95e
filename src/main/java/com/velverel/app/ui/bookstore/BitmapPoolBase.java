/*
 * Abstract base whose only constructor passes 0 to its Glide superclass.
 */
package com.velverel.app.ui.bookstore;

public abstract class BitmapPoolBase extends com.bumptech.glide.load.engine.bitmap_recycle.a_2 {
    protected BitmapPoolBase() {
        super(0);
    }
}
