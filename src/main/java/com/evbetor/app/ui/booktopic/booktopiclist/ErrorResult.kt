/*
 * Failure item for the topic list, carrying an error code and message.
 */
package com.evbetor.app.ui.booktopic.booktopiclist

data class ErrorResult(val code: Int, val message: String) : TopicListItemBase() {
    override fun toString(): String = "Error(code=$code, message=$message)"
}
