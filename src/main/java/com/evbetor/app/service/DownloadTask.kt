/*
 * Runs on the service executor to fetch each readable chapter of one book that is not stored yet.
 * It blocks on the catalog and subscription lookups, builds the list of chapter ids, and removes
 * the ids already downloaded. It then loads the remaining chapters one by one, updating the
 * service's shared fields and posting a status code to its handler after each. Any exception ends
 * the run with DOWNLOAD_ERROR.
 */
package com.evbetor.app.service

import app.model.Chapter
import com.elritix.data.BookCatalogCallable
import com.elritix.data.BookQueryCallable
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
                @Suppress("UNCHECKED_CAST")
                val local = (BookCatalogCallable(
                    false, repository,
                    bookId
                ).call() as Single<List<Chapter>>).blockingGet()
                val subsUnlock = repository.getSubscriptionChapterIds(bookId).blockingGet()

                val needDownload = mutableListOf<Int>()

                // Subscribers get every catalog chapter. Others get the chapters with vip 0 plus
                // the ids the lookup reports as unlocked, so the same id can appear twice.
                if (subsUnlock.subscribed) {
                    needDownload.addAll(local.map { it.id })
                } else {
                    val chapters = local.filter { it.vip == 0 }.map { it.id }
                    needDownload.addAll(chapters)
                    needDownload.addAll(subsUnlock.chapterIds.toList())
                }

                @Suppress("UNCHECKED_CAST")
                val downloadedChapterIds = Single.defer { BookQueryCallable(repository, bookId, 2).call() as Single<Array<String>> }
                    .subscribeOn(Schedulers.io())
                    .blockingGet()
                val preLoadedChapterIds = downloadedChapterIds.map { it.toInt() }.toHashSet()

                // Removes every copy of an id that is already downloaded.
                needDownload.removeAll(preLoadedChapterIds)

                // When nothing is left, totalCount is 0, the loop is skipped, and currentIndex
                // becomes -1 before the finish messages.
                service.totalCount = needDownload.size

                needDownload.forEach { chapterId ->
                    service.status = DOWNLOAD_SYNC
                    repository.getChapterList(bookId, chapterId, false, preloadEnabled, false)
                        .doOnSuccess { }
                        .blockingGet()
                    // indexOf gives the first position of the id, which is the zero-based value
                    // showNotification compares with totalCount - 1.
                    service.currentIndex = needDownload.indexOf(chapterId)
                    service.currentChapterId = chapterId
                    // Waits 100 ms after each chapter before posting the progress message.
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
