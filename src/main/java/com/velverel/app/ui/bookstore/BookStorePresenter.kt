package com.velverel.app.ui.bookstore

/**
 * The section store's presenter slot: the page drops it when destroyed, and nothing in the app
 * sets one, so it has no members.
 */
class BookStorePresenter
