package com.evbetor.app.service

import com.elritix.data.BookQueryCallable
import common.ViewBindings
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class DownloadTask(
    private val service: BookDownloadService,
    private val bookId: Int,
    private val name: String,
    private val preloadEnabled: Boolean
) : Runnable {

    override fun run() {
        try {
            service.status = DOWNLOAD_SYNC
            val bookId = bookId
            val bookName = name
            val repository = service.repository
            val handler = service.handler
            try {
                service.bookId = bookId
                service.bookName = bookName
                handler.sendEmptyMessage(DOWNLOAD_SYNC)
                val local = repository.getBookShelfStatus(
                    bookId,
                    false
                ).blockingGet()
                val subsUnlock = repository.getSubscriptionChapterIds(bookId).blockingGet()

                val needDownload = mutableListOf<Int>()

                if (subsUnlock.subscribeAll) {
                    needDownload.addAll(local.map { it.id })
                } else {
                    val chapters = local.filter { it.status == 0 }.map { it.id }
                    needDownload.addAll(chapters)
                    needDownload.addAll(subsUnlock.chapterIds.toList())
                }

                val downloadedChapterIds = Single.fromCallable(BookQueryCallable(repository, bookId, 2))
                    .subscribeOn(Schedulers.io())
                    .blockingGet()
                val preLoadedChapterIds = downloadedChapterIds.map { it.toInt() }.toHashSet()

                needDownload.removeAll(preLoadedChapterIds)

                service.totalCount = needDownload.size

                needDownload.forEach { chapterId ->
                    service.status = DOWNLOAD_SYNC
                    ViewBindings.loadChapter(repository, bookId, chapterId, false, preloadEnabled)
                        .doOnSuccess { }
                        .blockingGet()
                    service.currentIndex = needDownload.indexOf(chapterId)
                    service.currentChapterId = chapterId
                    Thread.sleep(100)
                    handler.sendEmptyMessage(service.status)
                }
                service.status = DOWNLOAD_FINISH
                service.currentIndex = needDownload.size - 1
                handler.sendEmptyMessage(service.status)
                service.status = DOWNLOAD_FINISH
                handler.sendEmptyMessage(DOWNLOAD_FINISH)
            } catch (e: Exception) {
                service.status = DOWNLOAD_ERROR
                handler.sendEmptyMessage(DOWNLOAD_ERROR)
            }
        } catch (e: Exception) {
            service.status = DOWNLOAD_ERROR
            service.handler.sendEmptyMessage(DOWNLOAD_ERROR)
        }
    }
}
