package com.evbetor.app.common.config

/**
 * Load state of a paged list. The order is fixed: screens switch on the ordinal.
 */
enum class PageState { LOADING, COMPLETE, EMPTY, ERROR }
