/*
 * Both swipe-to-refresh and the toolbar menu of an ExternalWebFragment are handled here. Each
 * refresh path resets the progress bar to 0 and shows it before reloading the web view, while the
 * more item opens a menu dialog in the fragment's child fragment manager.
 */
package com.evbetor.app.ui.common

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.sxyd.app.R

class WebRefreshMenuListener(
    private val fragment: ExternalWebFragment
) : Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.binding!!.webProgress.progress = 0
        fragment.binding!!.webProgress.visibility = View.VISIBLE
        fragment.binding!!.webView.reload()
        // The swipe spinner is stopped at once, so the progress bar alone shows the reload.
        fragment.binding!!.webRefreshLayout.isRefreshing = false
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.web_action_refresh) {
            fragment.binding!!.webProgress.progress = 0
            fragment.binding!!.webProgress.visibility = View.VISIBLE
            fragment.binding!!.webView.reload()
        } else if (item.itemId == R.id.web_action_more) {
            val bonusMenuFragment = fragment.createMenuDialog()
            bonusMenuFragment.show(fragment.getChildFragmentManager())
        }
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        // Returning true marks every item as handled, including ids that match neither branch.
        return true
    }
}
