/*
 * Converts a list of stored Book entities to BookInfo, one to one, keeping order.
 */
package com.elritix.data

import model.BookInfo
import entity.Book
import vd.toBookInfo

internal object GetAutoSubscribeLambda : (List<Book>) -> List<BookInfo> {
    override fun invoke(it: List<Book>): List<BookInfo> {
        return it.map { model -> model.toBookInfo() }
    }
}
