/*
 * Carries one batch of loaded books and the pageIndex it was requested with.
 */
package com.velverel.app.ui.meldara

import app.model.Book

data class VipChannelLoadMoreModel(val books: List<Book>, val page: Int)
