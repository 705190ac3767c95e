/*
 * Result of a failed request, carrying the resolved error code and message.
 */
package com.evbetor.app.ui.user.readlog

data class ErrorState(val code: Int, val message: String) : BookHistoryItem() {
    override fun toString(): String = "Error(code=$code, message=$message)"
}
