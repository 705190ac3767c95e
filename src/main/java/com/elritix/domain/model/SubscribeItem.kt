/*
 * One subscription record: a book, a chapter title, coin and premium amounts, and a Long time.
 */
package com.elritix.domain.model

data class SubscribeItem(
    @JvmField val bookId: Int,
    @JvmField val bookName: String,
    @JvmField val chapterTitle: String,
    @JvmField val coin: Int,
    @JvmField val premium: Int,
    @JvmField val time: Long,
)
