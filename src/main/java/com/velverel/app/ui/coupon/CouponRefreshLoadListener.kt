/*
 * Acts as both the pull-to-refresh and the load-more listener for CouponListFragment. A refresh
 * requests the list again, while load-more requests 15 coupons starting at the adapter's current
 * item count and wraps each expired entry in a Record.
 */
package com.velverel.app.ui.coupon

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter

class CouponRefreshLoadListener(private val fragment: CouponListFragment) :
    BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.mViewModel.requestList()
    }

    override fun onLoadMoreRequested() {
        fragment.mViewModel.run {
            loadList { requestCoupons(listType, fragment.adapter.data.size, 15).map { page -> page.expired.map { CouponViewModel.Record(it) }.toMutableList() } }
        }
    }
}
