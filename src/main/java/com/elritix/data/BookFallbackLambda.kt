package com.elritix.data

import oe.PurchaseSingle
import oe.SingleSource
import sd.BookEntity

/**
 * On error, emits the given book if there is one; otherwise re-raises the same throwable.
 */
internal class BookFallbackLambda(private val book: BookEntity?) :
    (Throwable) -> SingleSource<out BookEntity> {
    override fun invoke(it: Throwable): SingleSource<out BookEntity> {
        return if (book != null) PurchaseSingle.just(book) else PurchaseSingle.error(it)
    }

}
