/*
 * Saves the reader's progress for one chapter as an RxJava Action. It looks up the current user's
 * progress row for the chapter, inserts a new ReadProgressEntity when none exists, and otherwise
 * saves a copy with the new fields. A read log entry is then written on both paths.
 */
package com.elritix.data

import com.elritix.data.database.AppDatabase
import entity.ReadProgressEntity
import io.reactivex.functions.Action

/**
 * 保存章节阅读记录，已有记录时更新
 */
class ChapterSaveAction(
    val repository: BookDataRepository,
    val chapterId: Int,
    val wordCount: Int,
    val chapterTitle: String,
    val soldPrice: Int,
    val paragraph: Int?
) : Action {
    override fun run() {
        with(repository) {
            val database = store.database
            // A null paragraph is stored as index 0.
            val paragraphIndex = paragraph ?: 0
            val userId = store.userId()
            // The cast throws ClassCastException if the database target is anything other than
            // AppDatabase.
            val dao = (database.db.target as AppDatabase).readProgressDao()
            val progress = dao.getProgress(userId, chapterId)
            if (progress == null) {
                dao.save(
                    ReadProgressEntity(
                        chapterId,
                        wordCount,
                        soldPrice,
                        paragraphIndex,
                        chapterTitle,
                        System.currentTimeMillis() / 1000,
                        userId = userId
                    )
                )
            } else {
                // copy keeps the existing row's other fields, such as its ids, and readTime is in
                // seconds, e.g. 1700000000123 ms becomes 1700000000.
                dao.save(
                    progress.copy(
                        wordCount = wordCount,
                        soldPrice = soldPrice,
                        paragraph = paragraphIndex,
                        chapterTitle = chapterTitle,
                        readTime = System.currentTimeMillis() / 1000
                    )
                )
            }
            // The log time is taken from a separate clock read, truncated to seconds as Int, so it
            // can differ slightly from readTime.
            database.saveReadLog(userId, chapterId, wordCount, (System.currentTimeMillis() / 1000).toInt())
        }
    }
}
