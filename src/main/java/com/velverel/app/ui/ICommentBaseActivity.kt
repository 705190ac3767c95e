package com.velverel.app.ui

/**
 * Marks an activity (a BaseActivity) whose pages are tracked: its BasePageFragments name the
 * page, and a return to it after a pause tracks the app page again.
 */
interface ICommentBaseActivity
