/*
 * Declares an abstract app bar offset listener that only adds the three-value State enum.
 */
package com.evbetor.app;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
