package com.elritix.data

import model.BookInfo
import sd.BookEntity
import vd.toBookInfo

/**
 * Converts each stored book to a BookInfo, keeping list order and size.
 */
internal object GetAutoSubscribeLambda : (List<BookEntity>) -> List<BookInfo> {
    override fun invoke(it: List<BookEntity>): List<BookInfo> {
        return it.map { model -> model.toBookInfo() }
    }
}
