package com.evbetor.app.widget;

/**
 * The listener an {@link EmailCode} box is given; the box reads the screen it belongs to from it.
 */
public interface EmailCodeInputListener {
}
