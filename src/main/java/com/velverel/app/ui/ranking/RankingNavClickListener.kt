/*
 * Handles RankingFragment's navigation clicks, chosen by key. Key 0 triggers the activity's back
 * press, and any other key shows status 0 and requests the ranking types again.
 */
package com.velverel.app.ui.ranking

import android.view.View

class RankingNavClickListener(private val fragment: RankingFragment,private val key: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (key) {
            0 -> {
                fragment.requireActivity().onBackPressed()
            }
            else -> {
                fragment.viewStatus.setStatus(0)
                fragment.viewModel.b()
                fragment.viewModel.requestRankingTypeList()
            }
        }

    }

}
