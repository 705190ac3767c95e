package com.evbetor.app.ui.user.readlog

import app.model.GenreBookPage

/**
 * Wraps one loaded page; the fragment reads its books, next token and total.
 */
data class SuccessState(val item: GenreBookPage) : BookHistoryItem() {
    override fun toString(): String = "Success(item=$item)"
}
