package com.evbetor.app.widget;

/**
 * Receives the two actions of an AreaClickView popup: a tap in its action area, and a tap that
 * dismisses it.
 */
public interface WidgetActionListener {
    void onAreaClick();

    void onDismissClick();
}
