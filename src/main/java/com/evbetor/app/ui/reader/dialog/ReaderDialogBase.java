/*
 * Abstract class whose sole constructor passes 0 to its superclass constructor.
 */
package com.evbetor.app.ui.reader.dialog;

public abstract class ReaderDialogBase extends com.bumptech.glide.load.engine.bitmap_recycle.a_2 {
    protected ReaderDialogBase() {
        super(0);
    }
}
