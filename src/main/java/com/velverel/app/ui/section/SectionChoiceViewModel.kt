/*
 * Saves a section index into the repository's cache and then enqueues the bookshelf initialisation
 * work under a unique name. REPLACE cancels any pending run of that name, so at most one such run
 * stays queued.
 */
package com.velverel.app.ui.section

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import app.util.AppUtils as App
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.UserRepository

class SectionChoiceViewModel(val repository: UserRepository) : a_2(2) {

    // Stores the chosen section and re-runs the bookshelf initialisation work.
    fun selectSection(index: Int) {
        repository.store.cache.putInt(index, "section")
        App.workManager.beginUniqueWork("InitBookshelfWorker", ExistingWorkPolicy.REPLACE, App.createWorkRequest("InitBookshelfWorker", null) as OneTimeWorkRequest).enqueue()
    }

}
