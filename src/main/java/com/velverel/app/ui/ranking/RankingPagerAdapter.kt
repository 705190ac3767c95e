/*
 * Supplies one RankingListFragment for each entry in rankingTypes, giving it that entry's type and
 * the shared section, and uses the entry's title as the tab label. Only the visible page is
 * resumed.
 */
package com.velverel.app.ui.ranking

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.model.RankName

class RankingPagerAdapter(fm: FragmentManager, private val section: String?) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * getCount reads this list directly, so the pager must be notified (notifyDataSetChanged)
     * after it is replaced.
     */
    var rankingTypes: List<RankName> = emptyList()

    override fun getCount(): Int = rankingTypes.size

    override fun getItem(position: Int): Fragment =
        RankingListFragment.newInstance(rankingTypes[position].type, section)

    override fun getPageTitle(position: Int): CharSequence? = rankingTypes[position].title
}
