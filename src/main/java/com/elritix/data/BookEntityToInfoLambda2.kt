package com.elritix.data

import model.BookInfo
import sd.BookEntity
import vd.toBookInfo

/**
 * Converts a stored book to a BookInfo through toBookInfo.
 */
internal object BookEntityToInfoLambda2 : (BookEntity) -> BookInfo {
    override fun invoke(it: BookEntity): BookInfo {
        return it.toBookInfo()
    }

}
