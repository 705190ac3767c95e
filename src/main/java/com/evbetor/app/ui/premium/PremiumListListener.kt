/*
 * Turns pull-to-refresh, load-more and item-child clicks into view model requests for the
 * fragment's lists. Refresh restarts whichever list premiumLoaded selects, load-more follows the
 * fragment's pageOffset, and a tapped item opens its book_url_text.
 */
package com.evbetor.app.ui.premium

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evbetor.app.ui.authorization.LoginActivity
import navigation.deeplink.DeepLinkRouter

class PremiumListListener(private val fragment: PremiumListFragment) : SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    override fun onRefresh() {
        val viewModel = fragment.mViewModel
        if (!viewModel.premiumLoaded) {
            viewModel.requestOldPremiumList(0)
        } else {
            viewModel.requestPremiumList(0)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // When DeepLinkRouter reports that the link was not opened, the login screen starts
        // instead; a position without an item throws on !!.
        if (!DeepLinkRouter.openUriString(fragment.requireContext(), fragment.adapter.getItem(position)!!.book_url_text, "")) {
            LoginActivity.start(fragment.requireContext())
        }
    }

    override fun onLoadMoreRequested() {
        // With pageOffset -1 the current list continues from the number of rows shown, so 20 rows
        // asks from 20; any other value is used as the old-list offset.
        if (fragment.pageOffset == -1) {
            fragment.mViewModel.requestPremiumList(fragment.adapter.getData().size)
        } else {
            fragment.mViewModel.requestOldPremiumList(fragment.pageOffset)
        }
    }
}
