/*
 * Pairs a numeric code with a message as one StoreMoreOption case.
 */
package com.velverel.app.ui.bookstore.storemore

data class ErrorResult(val code: Int, val message: String) : StoreMoreOption() {
    override fun toString(): String = "Error(code=$code, message=$message)"
}
