/*
 * Books to recommend in the lottery, with a position defaulting to 0.
 */
package com.elritix.domain.model

import app.model.Book

data class LotteryRecommend(
    @JvmField val books: List<Book>,
    @JvmField val position: Int = 0,
)
