package com.evbetor.app.widget;

/**
 * Receives the two actions a widget offers, primary and secondary.
 */
public interface WidgetActionListener {
    void onPrimaryAction();

    void onSecondaryAction();
}
