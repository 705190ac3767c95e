/*
 * Opens the book detail screen for a tapped grid item and uses the adapter's item id as the book
 * id; in mode 0 it first records the click for analytics.
 */
package com.evbetor.app.ui.search

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evbetor.app.view.manager.openBookDetail
import group.deny.app.analytics.SensorsAnalytics

class SearchItemClickListener(
    val host: SearchHintFragment,
    val mode: Int
) : OnItemClickListener() {

    override fun onSimpleItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (mode == 0) {
            SensorsAnalytics.trackItemClick(
                position, position, null, "search_explore", null,
                adapter.getItemId(position).toString()
            )
        }
        // Throws if the fragment is no longer attached.
        val ctx = host.requireContext()
        // toInt keeps only the low 32 bits of the Long item id.
        openBookDetail(adapter.getItemId(position).toInt(), ctx)
    }
}
