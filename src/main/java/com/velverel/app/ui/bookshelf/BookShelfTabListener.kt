/*
 * Reacts to bookshelf tab changes. On selection, if the host fragment is in edit mode, it leaves
 * that mode: it clears the page's selected items, resets the select-all icon and shows the
 * navigation bar again. It then styles the chosen tab, and on unselection it restores the plain
 * style. It reads and writes the host fragment's editing state and views directly.
 */
package com.velverel.app.ui.bookshelf

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.bookshelf.readlog.ReadLogAdapter
import com.velverel.app.ui.bookshelf.readlog.ReadLogFragment
import com.velverel.app.ui.bookshelf.shelf.ShelfFragment
import net.lorrefen.sxyd.app.R

class BookShelfTabListener(private val fragment: BookShelfFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.apply {
            if (isEditing) {
                isEditing = false
                edit?.setIcon(R.drawable.ic_shelf_newedit)
                groupActionView?.visibility = View.GONE
                // With two pages and the pager on page 0, the reading log on page 1 is reset; in
                // every other case, including a single page, the shelf on page 0 is. getItem hands
                // back the attached fragment once one exists.
                if (adapter.titles.size > 1 && viewPager.currentItem == 0) {
                    val readLogFragment = adapter.getItem(1) as ReadLogFragment
                    val readLogAdapter = readLogFragment.adapter as ReadLogAdapter
                    readLogAdapter.selectedIds.clear()
                    readLogAdapter.notifyDataSetChanged()
                    val logAdapter = readLogFragment.adapter
                    logAdapter.isEditMode = false
                    logAdapter.selectedIds.clear()
                    logAdapter.notifyDataSetChanged()
                } else {
                    val shelfFragment = adapter.getItem(0) as ShelfFragment
                    val shelfAdapter = shelfFragment.adapter
                    shelfAdapter.selectedIds.clear()
                    shelfAdapter.notifyDataSetChanged()
                    shelfFragment.setEditMode(false)
                }

                // A tag of true marks the select-all control as checked, so it is set back to
                // false and given the unchecked icon.
                if (allChoseView?.tag == true) {

                    allChoseView?.tag = false

                    val drawable1 = ContextCompat.getDrawable(requireContext(), R.drawable.all_select)

                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first or nothing would show.
                    drawable1?.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)

                    allChoseView?.setCompoundDrawables(drawable1, null, null, null)
                }

                mainActivity?.showNavigationBar()
            }
        }

        (tab?.customView?.findViewById(R.id.tab_text) as TextView?)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        (tab?.customView?.findViewById(R.id.tab_text) as TextView?)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        (tab?.customView?.findViewById(R.id.tab_text) as TextView?)?.setTextColor(Color.parseColor("#FF7081"))
        // Reports the selection to the analytics auto-tracker after the styling is applied.
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    /**
     * Restores the unselected look of 14sp, normal weight and grey text, the counterpart of the
     * 18sp bold style set on selection.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        (tab?.customView?.findViewById(R.id.tab_text) as TextView?)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        (tab?.customView?.findViewById(R.id.tab_text) as TextView?)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        (tab?.customView?.findViewById(R.id.tab_text) as TextView?)?.setTextColor(Color.parseColor("#666666"))
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
