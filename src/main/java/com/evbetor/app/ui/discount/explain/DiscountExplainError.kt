/*
 * An explain-page error state that compares by code and message, so two errors with the same pair
 * are equal; e.g. code 2 with message "x" hashes to 31 × 2 + 120 = 182.
 */
package com.evbetor.app.ui.discount.explain

class DiscountExplainError constructor(val code: Int, val message: String) : ExplainState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscountExplainError) return false

        if (code != other.code) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "Error(code=$code, message=$message)"
    }
}
