/*
 * An abstract subclass of a_2 whose constructor passes 0.
 */
package com.velverel.app.ui.boutique;

import com.bumptech.glide.load.engine.bitmap_recycle.a_2;

public abstract class BoutiqueBaseAdapter extends a_2 {
    protected BoutiqueBaseAdapter() {
        super(0);
    }
}
