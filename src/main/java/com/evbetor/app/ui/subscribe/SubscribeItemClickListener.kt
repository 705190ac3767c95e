/*
 * Forwards a tap on a count row to fragment.onCountSelected, but returns early for the row that is
 * already selected, so tapping it again does nothing.
 */
package com.evbetor.app.ui.subscribe

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class SubscribeItemClickListener(private val fragment: BatchSubscribeFragment) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        if (fragment.adapter.selectedPosition == position) {
            return
        }
        fragment.onCountSelected(position)
    }
}
