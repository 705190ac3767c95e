/*
 * Error variant of BookTopicState with a numeric code and message.
 */
package com.evbetor.app.ui.booktopic

data class ErrorState(
    val code: Int,
    val message: String,
) : BookTopicState() {
    override fun toString(): String = "Error(code=$code, message=$message)"
}
