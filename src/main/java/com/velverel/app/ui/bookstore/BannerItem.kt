package com.velverel.app.ui.bookstore

import domain.Banner

/**
 * One banner of a section store's banner row; a tap opens its book or its link.
 */
class BannerItem(@JvmField val banner: Banner)
