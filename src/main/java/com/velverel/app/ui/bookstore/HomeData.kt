package com.velverel.app.ui.bookstore

import app.model.Navigation
import app.model.RecommendData
import domain.Banner

/** One section store's page: its banners, its navigation entries and its recommend cards. */
data class HomeData(
    val bannerCardList: List<Banner>,
    val h5CardList: List<Navigation>,
    val recommendCardList: List<RecommendData>,
)
