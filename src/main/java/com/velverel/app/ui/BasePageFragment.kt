/*
 * Base fragment that sends lifecycle and visibility changes to FragmentTrackHelper. On creation it
 * publishes its page name to the host activity and loads that page's user-action dialogs.
 * Subclasses supply the page name.
 */
package com.velverel.app.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper

abstract class BasePageFragment : Fragment() {

    abstract fun getPageName(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity throws if the fragment is not attached, but onCreate runs after
        // attachment.
        requireActivity().let {
            if (it is ICommentBaseActivity) {
                val page = getPageName()
                // An ICommentBaseActivity host must also be a BaseActivity for this cast.
                val activity = it as BaseActivity
                activity.currentPage = page
                activity.loadUserActionDialog(page)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * Final, so subclasses cannot drop pause tracking. The other overrides stay open and need
     * super calls to keep tracking.
     */
    final override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
