/*
 * Handles a click on one hint by running a SearchTask with the owner fragment's presenter and
 * keywords[index] on the IO scheduler, fire-and-forget, then tracking the click.
 */
package com.evbetor.app.ui.search

import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class SearchHintClickListener(
    val owner: SearchHintFragment,
    val keywords: List<String>,
    val index: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val presenter = owner.presenter!!
        val keyword = keywords[index]
        Completable.fromAction(SearchTask(0, presenter, keyword))
            .subscribeOn(Schedulers.io())
            .subscribe()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
