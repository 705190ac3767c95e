package com.elritix.data

import io.reactivex.functions.Action

class ChapterDeleteAction(
    val repository: BookDataRepository,
    val bookId: Int,
    val chapterIds: IntArray
) : Action {
    /**
     * Deletes only the listed chapterIds of bookId from the chapter cache.
     */
    override fun run() {
        repository.store.run {
            cache.deleteChapters(bookId, chapterIds)
        }
    }
}
