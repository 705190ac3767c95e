package com.elritix.domain.model

data class LotteryRecommend(
    @JvmField val books: List<app.model.Book>,
    @JvmField val position: Int = 0,
)
