package com.evbetor.app.ui.search

import android.view.View
import com.elritix.data.database.AppDatabase
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * The delete-all row under the history: empties `search_history` off the main thread. The history
 * query observes the table, so the list hides itself once the rows are gone.
 */
class HistoryClearClickListener(private val fragment: SearchHintFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val repository = fragment.presenter!!.repository
        Completable.fromAction {
            val database = repository.store.database.db.target as AppDatabase
            database.runInTransaction { database.openHelper.writableDatabase.execSQL("delete from search_history") }
            database.invalidationTracker.refreshVersionsAsync()
        }.subscribeOn(Schedulers.io()).subscribe()
    }
}
