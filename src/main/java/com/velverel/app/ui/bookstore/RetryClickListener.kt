/*
 * Retries a failed load: shows the loading state in the owning fragment and has its view model
 * request data again, with kind choosing the fragment type.
 */
package com.velverel.app.ui.bookstore

import android.view.View
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 加载失败后重试，kind 区分所属的 Fragment
 */
class RetryClickListener(val fragment: Fragment, val kind: Int)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            // kind 0 expects a HomeStoreFragment; a different fragment fails the cast.
            0 -> (fragment as HomeStoreFragment).run {
                mStateHelper.showLoading()
                mViewModel.b()
                mViewModel.fetchDiscoverChannel(true)
            }
            1 -> (fragment as NewBookStoreFragment).run {
                mStateHelper.showLoading()
                mViewModel.b()
                mViewModel.requestHomeData(false)
            }
            else -> (fragment as RecommendFragment).run {
                mStateHelper.showLoading()
                mViewModel.b()
                mViewModel.requestHomeData(false)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
