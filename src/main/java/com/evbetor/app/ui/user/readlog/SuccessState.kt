package com.evbetor.app.ui.user.readlog

import domain.Pagination
import domain.ReadLogItem

/**
 * Wraps one loaded page; the fragment reads its items, next token and total.
 */
data class SuccessState(val item: Pagination<ReadLogItem>) : BookHistoryItem() {
    override fun toString(): String = "Success(item=$item)"
}
