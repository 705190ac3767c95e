package com.evbetor.app.ui.search

import android.view.View
import org.greenrobot.eventbus.EventBus

/** A history row: searches its keyword again through SearchActivity's history event. */
class HistoryClickListener(private val histories: List<String>, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        EventBus.getDefault().post(SearchActivity.HistoryEvent.EVENT.setKeyword(histories[index]))
    }
}
