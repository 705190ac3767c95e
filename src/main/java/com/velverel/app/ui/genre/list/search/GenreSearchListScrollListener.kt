package com.velverel.app.ui.genre.list.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.lorrefen.sxyd.app.R

/**
 * Adds up the scrolled distance of a free/completed list; past 1200 px the fragment's to-top
 * button shows.
 */
class GenreSearchListScrollListener(private val fragment: GenreSearchListFragment) : RecyclerView.OnScrollListener() {
    private var scrollY = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrollY += dy
        fragment.requireView().findViewById<View>(R.id.genre_list_to_top).visibility = if (scrollY > 1200) View.VISIBLE else View.GONE
    }
}
