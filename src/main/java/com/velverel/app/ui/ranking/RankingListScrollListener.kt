package com.velverel.app.ui.ranking

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds up the scrolled distance of a ranking list; past 1200 px the to-top button shows.
 */
class RankingListScrollListener(private val fragment: RankingListFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.scrollY += dy
        fragment.toTopView.visibility = if (fragment.scrollY > 1200) View.VISIBLE else View.GONE
    }
}
