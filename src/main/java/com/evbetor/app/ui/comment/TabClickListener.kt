/*
 * Moves a pager to the clicked tab's position, with kind choosing the host. Kind 0 treats target
 * as a CommentFragment and sets its viewPager, and any other kind treats target as a
 * HomeStoreFragment. On the home pager the move is animated only between neighbouring pages, e.g.
 * from 2 to 3 but not from 0 to 3.
 */
package com.evbetor.app.ui.comment

import android.view.View
import com.velverel.app.ui.bookstore.HomeStoreFragment

class TabClickListener : View.OnClickListener {
    private var position: Int = 0
    private var kind: Int = 0
    private lateinit var target: Any

    constructor(position: Int, kind: Int, target: Any) {
        this.position = position
        this.kind = kind
        this.target = target
    }

    override fun onClick(view: View) {
        val position = position
        when (kind) {
            0 -> {
                val commentFragment = target as CommentFragment
                commentFragment.viewPager.currentItem = position
            }

            else -> {
                val fragment = target as HomeStoreFragment
                // binding is force-unwrapped, so a click after the host's binding is gone throws.
                val binding = fragment.binding!!
                val currentItem = binding.recommendPager.currentItem
                val binding2 = fragment.binding!!
                val abs = Math.abs(currentItem - position)
                binding2.recommendPager.setCurrentItem(position, abs == 1)
            }
        }
    }
}
