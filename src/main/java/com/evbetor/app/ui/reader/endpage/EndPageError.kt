/*
 * Error state carrying a code and a message, compared by value on both fields, so two errors with
 * the same code and message are equal and hash alike.
 */
package com.evbetor.app.ui.reader.endpage

class EndPageError(val code: Int, val messag: String) : EndPageState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndPageError) return false
        if (code != other.code) return false
        if (messag != other.messag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + messag.hashCode()
        return result
    }

    override fun toString(): String {
        return "Error(code=$code, messag=$messag)"
    }
}
