package com.velverel.app.ui.ranking

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.o1_2
import app.model.RankName

class RankingPagerAdapter(fm: FragmentManager, private val section: String?) : o1_2(fm, 1) {

    var rankingTypes: List<RankName> = emptyList()

    /**
     * Page count follows rankingTypes, and every page receives the same section.
     */
    override fun getCount(): Int = rankingTypes.size

    override fun getItem(position: Int): Fragment =
        RankingListFragment.newInstance(rankingTypes[position].type, section)

    override fun getPageTitle(position: Int): CharSequence? = rankingTypes[position].title
}
