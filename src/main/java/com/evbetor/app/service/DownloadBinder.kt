/*
 * Gives bound clients access to the service: registering per-book progress listeners, queuing
 * downloads on its executor, and reading the status.
 */
package com.evbetor.app.service

import android.os.Binder
import com.evbetor.app.ui.bookdetail.BookDetailProgressTask

class DownloadBinder(val service: BookDownloadService) : Binder() {

    fun addListener(bookId: Int, listener: BookDetailProgressTask) {
        // Appends to the book's existing list, or creates that list when the book has none yet.
        service.listeners[bookId]?.add(listener) ?: service.listeners.put(
            bookId, mutableListOf(listener)
        )
    }

    fun removeListener(bookId: Int, listener: BookDetailProgressTask) {
        service.listeners[bookId]?.run { remove(listener) }
    }

    fun startDownload(bookId: Int, name: String, preloadEnabled: Boolean) {
        service.currentIndex = 0
        val task = DownloadTask(
            service,
            bookId,
            name,
            preloadEnabled
        )
        service.executor.submit(task)
    }

    /**
     * Any book other than the one a task last set reads as DOWNLOAD_INIT.
     */
    fun getStatus(bookId: Int) = if (bookId == service.bookId) service.status else DOWNLOAD_INIT
}
