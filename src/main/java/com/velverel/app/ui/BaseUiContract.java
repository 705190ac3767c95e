package com.velverel.app.ui;

/**
 * Empty contract with no members, so implementing it adds no obligations. It is the
 * ICommentBaseActivity mark: every BaseActivity names its pages.
 */
public interface BaseUiContract extends ICommentBaseActivity {
}
