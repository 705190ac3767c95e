/*
 * Handles clicks on the genre search list screen. The action fixed at construction picks the
 * effect, which reaches into the fragment's state helper, view model or binding.
 */
package com.velverel.app.ui.genre.list.search

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

// action 0: go back, 1: retry loading, any other value: scroll the list back to the top
class GenreSearchListClickListener(
        private val fragment: GenreSearchListFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.requireActivity().onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                val helper = fragment.mStateHelper
                helper.showLoading()

                fragment.viewModel.b()
                // Reloads from the first page, after the view model's b call.
                fragment.viewModel.loadList(0)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                // The binding is force-unwrapped, so this branch only works while the fragment's
                // view exists.
                fragment.binding!!.genreListView.scrollToPosition(0)
                fragment.binding!!.genreListToTop.visibility = View.GONE
                // Resets the fragment's own page counter, which is separate from viewModel.page.
                fragment.page = 0
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
