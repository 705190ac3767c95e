/*
 * Supplies the tab count, underline indicator and title views to a CommonNavigator for one of two
 * hosts, picked by kind: 0 uses a CommentFragment's tabTitles, and any other value uses a
 * HomeStoreFragment's tabList. Every method casts the stored fragment to the type that kind
 * implies, so a mismatched pair throws ClassCastException. Each title view gets a TabClickListener
 * for its index, so tapping a tab moves that host's pager.
 */
package com.evbetor.app.ui.comment

import android.content.Context
import android.graphics.Color
import androidx.fragment.app.Fragment
import com.evbetor.app.widget.BoldPagerTitleView
import com.velverel.app.ui.bookstore.HomeStoreFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import elritix.io.component.utils.DensityUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TabIndicatorAdapter : CommonNavigatorAdapter {
    /**
     * Read on every callback and must match the stored fragment's class.
     */
    private var kind: Int
    private lateinit var fragment: Fragment

    constructor(fragment: Fragment, kind: Int) {
        this.kind = kind
        this.fragment = fragment
    }

    /**
     * The count comes from the same list that getTitleView indexes with i, which keeps i in range.
     */
    override fun getCount(): Int {
        return when (kind) {
            0 -> {
                val commentFragment = fragment as CommentFragment
                commentFragment.tabTitles.size
            }

            else -> {
                val fragment2 = fragment as HomeStoreFragment
                fragment2.tabList.size
            }
        }
    }

    override fun getIndicator(context: Context): LinePagerIndicator {
        return when (kind) {
            0 -> {
                val indicator = LinePagerIndicator(context)
                val width = DensityUtils.dpToPx(32)
                val padding = DensityUtils.dpToPx(1f)
                val space = width - padding * 2f
                indicator.setLineHeight(space / 4)
                indicator.setRoundRadius(space / 2f)
                indicator.setMode(1)
                indicator.setYOffset(DensityUtils.dpToPx(8f))
                indicator.setColors(Color.parseColor("#29EB5567"))
                indicator
            }

            else -> {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.setMode(2)
                linePagerIndicator.setLineWidth(DensityUtils.dpToPx(19).toFloat())
                linePagerIndicator.setRoundRadius(10f)
                linePagerIndicator.setYOffset(DensityUtils.dpToPx(4).toFloat())
                linePagerIndicator.setColors(Color.parseColor("#ED5A64"))
                linePagerIndicator
            }
        }
    }

    override fun getTitleView(i: Int, context: Context): BoldPagerTitleView {
        return when (kind) {
            0 -> {
                val boldPagerTitleView = BoldPagerTitleView(context)
                val commentFragment = fragment as CommentFragment
                boldPagerTitleView.setText(commentFragment.tabTitles[i])
                boldPagerTitleView.setNormalColor(Color.parseColor("#333333"))
                boldPagerTitleView.setSelectedColor(Color.parseColor("#000000"))
                boldPagerTitleView.setTextSize(DensityUtils.spToPx(16f))
                // Plain numbers, unlike the setTextSize call above, which is converted with
                // spToPx.
                boldPagerTitleView.selectSize = 18
                boldPagerTitleView.unSelectSize = 16
                boldPagerTitleView.setOnClickListener(TabClickListener(i, 0, commentFragment))
                boldPagerTitleView
            }

            else -> {
                val boldPagerTitleView2 = BoldPagerTitleView(context)
                boldPagerTitleView2.setNormalColor(Color.parseColor("#333333"))
                boldPagerTitleView2.setSelectedColor(Color.parseColor("#ED5A64"))
                val homeStoreFragment = fragment as HomeStoreFragment
                boldPagerTitleView2.setText(homeStoreFragment.tabList[i])
                boldPagerTitleView2.selectSize = 17
                boldPagerTitleView2.unSelectSize = 14
                // Passes kind 4, which TabClickListener handles in its non-zero branch and sends
                // to the HomeStoreFragment pager.
                boldPagerTitleView2.setOnClickListener(TabClickListener(i, 4, homeStoreFragment))
                boldPagerTitleView2
            }
        }
    }
}
