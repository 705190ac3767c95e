/*
 * GridLayoutManager that acts like its parent except that an IndexOutOfBoundsException during
 * child layout is printed and not rethrown.
 */
package com.evbetor.app.ui.bookshelf.shelf;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class CatchErrorManager extends GridLayoutManager {
    /**
     * Arguments pass straight through: span count here, then span count, orientation and reverse
     * flag, then attributes with style ids.
     */
    public CatchErrorManager(Context context, int i) {
        super(context, i);
    }

    public CatchErrorManager(Context context, int i, int i2, boolean z) {
        super(context, i, i2, z);
    }

    public CatchErrorManager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    // Swallows the IndexOutOfBoundsException that layout may throw when the data changes underneath it.
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // After the trace is printed, that layout pass just ends; nothing here retries it.
            e.printStackTrace();
        }
    }
}
