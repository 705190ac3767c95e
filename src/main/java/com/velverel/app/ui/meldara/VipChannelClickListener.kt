/*
 * Handles clicks on the VIP channel screen, branching on the action code fixed at construction.
 * Code 0 opens search, codes 1 and 2 switch the channel id and reload from the top, and any other
 * code retries the request. The `!!` accesses need the fragment's binding and status helper to
 * exist, so this is only valid while the fragment's view is alive.
 */
package com.velverel.app.ui.meldara

import android.content.Intent
import android.view.View
import com.evbetor.app.ui.search.SearchActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class VipChannelClickListener(private val fragment: VipChannelFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
            when (action) {
                // 点击去搜索
                0 -> {
                    val context = fragment.requireContext()
                    val viewModel = fragment.viewModel
                    // An unset channelId falls back to the section read from the user repository's
                    // cache, so search always receives a section extra.
                    val sid = viewModel.channelId ?: viewModel.userRepository.store.cache.readSection()
                    context.startActivity(Intent(context, SearchActivity::class.java).putExtra("section", sid))
                }
                // 点击切换频道
                1 -> {
                    // Action 1 selects channel 2 and action 2 selects channel 1; both then refresh
                    // the header, show loading, scroll to the top and request data.
                    fragment.viewModel.channelId = 2
                    fragment.updateSexView()
                    fragment.statusLayoutHelper!!.showLoading()
                    fragment.binding!!.vipListView.scrollToPosition(0)
                    fragment.viewModel.requestVipData()
                    fragment.mVipPopupView.dismiss()
                }
                // 点击切换频道
                2 -> {
                    fragment.viewModel.channelId = 1
                    fragment.updateSexView()
                    fragment.statusLayoutHelper!!.showLoading()
                    fragment.binding!!.vipListView.scrollToPosition(0)
                    fragment.viewModel.requestVipData()
                    fragment.mVipPopupView.dismiss()
                }
                else -> {
                    fragment.statusLayoutHelper!!.showLoading()
                    fragment.viewModel.requestVipData()
                }
            }
            // Runs after every branch, so each click is reported to analytics whichever action
            // ran.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
