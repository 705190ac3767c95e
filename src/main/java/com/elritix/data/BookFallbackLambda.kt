/*
 * Error fallback: emits the book captured at construction, or re-emits the original error when
 * that book is null.
 */
package com.elritix.data

import io.reactivex.Single
import io.reactivex.SingleSource
import entity.Book

internal class BookFallbackLambda(private val book: Book?) :
    (Throwable) -> SingleSource<out Book> {
    override fun invoke(it: Throwable): SingleSource<out Book> {
        return if (book != null) Single.just(book) else Single.error(it)
    }

}
