/*
 * Handles two kinds of click for RankingListFragment, chosen by key. Key 0 scrolls the list to the
 * top, hides the to-top button and resets scrollY. Any other key shows the loading status and
 * requests the list again with 1.
 */
package com.velverel.app.ui.ranking

import android.view.View
import androidx.core.view.isGone

class RankingListClickListener(private val fragment: RankingListFragment,private val key: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (key) {
            0 -> {
                fragment.listView.scrollToPosition(0)
                fragment.toTopView.isGone = true
                fragment.scrollY = 0
            }
            else -> {
                fragment.statusView.setStatus(0)
                fragment.viewModel.b()
                fragment.viewModel.requestRankingList(1)
            }
        }

    }

}
