package com.velverel.app.ui.bookstore

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.v_2
import pager.FragmentPageAdapter
import pager.FragmentPageHolder

class RecommendPagerAdapter(fragment: FragmentManager, lifeCycle: v_2) :
    FragmentPageAdapter(fragment, lifeCycle) {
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

    override fun onViewDetachedFromWindow(holder: FragmentPageHolder) {
        super.onViewDetachedFromWindow(holder)

    }

}
