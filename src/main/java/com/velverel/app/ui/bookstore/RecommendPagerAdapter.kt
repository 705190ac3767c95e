package com.velverel.app.ui.bookstore

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import app.model.Channel
import com.velverel.app.ui.exclusive.ExclusiveFragment

class RecommendPagerAdapter(fragment: FragmentManager, lifeCycle: Lifecycle) :
    FragmentStateAdapter(fragment, lifeCycle) {
    var fragmentFactory: BookStoreDelegate? = null
    var items: Any? = null


    /**
     * items must be a List. Null or a non-list value throws on the cast.
     */
    override fun getItemCount(): Int {

        return if (items is ArrayList<*>) {
            (items as ArrayList<*>).size
        } else {
            (items as List<*>).size
        }

    }

    /**
     * Page 0 is the recommend page; pages 1 and 2 are the store of the section with that number
     * (the section the search opens with from them); every later page is a server channel.
     */
    override fun createFragment(position: Int): Fragment {
        val channel = (items as List<*>)[position] as Channel
        return when (position) {
            0 -> RecommendFragment()
            1, 2 -> NewBookStoreFragment().apply {
                arguments = bundleOf("section" to position)
                homeDelegate = fragmentFactory
            }
            else -> ExclusiveFragment().apply {
                arguments = bundleOf("channel_id" to channel.id, "channel_name" to channel.name)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: FragmentViewHolder) {
        super.onViewDetachedFromWindow(holder)

    }

}
