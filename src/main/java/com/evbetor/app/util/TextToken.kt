/*
 * A value type for one parsed segment. Type, prefix and value together decide equality, and
 * hashCode mixes the same three fields, so equal tokens hash alike.
 */
package com.evbetor.app.util

import com.evbetor.app.ui.bookdetail.BookDetailHelper

class TextToken(val type: Int, val prefix: String, val value: String) {

    override fun hashCode(): Int {
        val result = BookDetailHelper.combineHash(type.hashCode() * 31, 31, prefix)
        return value.hashCode() + result
    }

    override fun toString(): String {
        return "Token(type=$type, prefix=$prefix, value=$value)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextToken) return false
        if (type != other.type) return false
        if (prefix != other.prefix) return false
        return value == other.value
    }
}
