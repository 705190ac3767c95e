/*
 * Builds a two-page pager of comment lists for one book. Each page is a new CommentListFragment
 * whose "type" argument is its position, so page 0 shows load type 0 and page 1 shows the other
 * list.
 */
package com.evbetor.app.ui.comment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CommentPagerAdapter(fm: FragmentManager, val bookId: Int) : FragmentPagerAdapter(fm, 0) {
    override fun getItem(position: Int): Fragment {
        val fragment = CommentListFragment()
        val bundle = Bundle()
        bundle.putInt("type", position)
        bundle.putInt("bookId", bookId)
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int = 2
}
