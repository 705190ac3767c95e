/*
 * Topic list item that wraps a successfully loaded BookListResult.
 */
package com.evbetor.app.ui.booktopic.booktopiclist

import app.model.BookListResult

data class SuccessResult(val item: BookListResult) : TopicListItemBase() {
    override fun toString(): String = "Success(item=$item)"
}
