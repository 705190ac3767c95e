package com.elritix.data

import io.reactivex.functions.Action

class ChapterDeleteAction(
    val repository: BookDataRepository,
    val bookId: Int,
    val chapterIds: IntArray
) : Action {
    /**
     * Deletes only the listed chapterIds of bookId, passing the store's balance along.
     */
    override fun run() {
        repository.store.run {
            database.deleteChapters(balance, bookId, chapterIds)
        }
    }
}
