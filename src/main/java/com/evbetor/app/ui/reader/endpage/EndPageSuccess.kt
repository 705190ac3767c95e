/*
 * Success state wrapping the loaded BookInfo; two instances are equal, and hash alike, exactly
 * when their data is equal.
 */
package com.evbetor.app.ui.reader.endpage

import model.BookInfo

class EndPageSuccess(@JvmField val data: BookInfo) : EndPageState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndPageSuccess) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "Success(data=$data)"
    }
}
