/*
 * A SwipeRefreshLayout tinted with colorAccent whose pull-to-refresh check can be handed to a
 * chosen child view through setScollUpChild.
 */
package com.evbetor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.lorrefen.sxyd.app.R;

public class ScrollChildSwipeRefreshLayout extends SwipeRefreshLayout {

    public View scrollUpChild;

    public ScrollChildSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setColorSchemeResources(R.color.colorAccent);
    }

    // Lets the designated child decide whether the content can still scroll up.
    @Override
    public boolean canChildScrollUp() {
        if (scrollUpChild != null) {
            // Direction -1 asks whether the child can still scroll toward its top; while that is
            // true, the pull gesture scrolls the child instead of refreshing.
            return scrollUpChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    public void setScollUpChild(View scrollUpChild) {
        this.scrollUpChild = scrollUpChild;
    }
}
