package com.elritix.domain.model

data class ShelfBook2(
    @JvmField val book: app.model.Book,
    @JvmField val progress: app.model.BookExtension,
) {
    @JvmField val readLog: app.model.BookExtension = progress
    @JvmField val history: app.model.BookExtension = progress
}
