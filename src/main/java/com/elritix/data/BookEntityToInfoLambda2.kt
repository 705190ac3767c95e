/*
 * Stateless singleton that converts a stored Book entity into BookInfo via toBookInfo.
 */
package com.elritix.data

import model.BookInfo
import entity.Book
import vd.toBookInfo

internal object BookEntityToInfoLambda2 : (Book) -> BookInfo {
    override fun invoke(it: Book): BookInfo {
        return it.toBookInfo()
    }

}
