package com.velverel.app.ui;

/**
 * Empty contract with no members, so implementing it adds no obligations.
 */
public interface BaseUiContract {
}
