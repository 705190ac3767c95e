package com.evbetor.app;

import android.support.design.widget.AppBarLayout;

/**
 * This class adds only State. Subclasses must implement the interface methods.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.c {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
