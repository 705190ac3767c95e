package com.evbetor.app.ui.comment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.o1_2

class CommentPagerAdapter(fm: FragmentManager, val bookId: Int) : o1_2(fm, 0) {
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
