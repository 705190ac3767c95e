package com.velverel.app.ui.bookstore

/**
 * 首页数据
 *
 * @property daily 每日精选
 * @property navigations 书城导航
 * @property recommends 推荐
 */
data class HomePage(
    val daily: List<Nothing?>,
    val navigations: List<Nothing?>,
    val recommends: List<Nothing?>
)
