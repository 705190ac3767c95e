/*
 * Draws one catalog row per chapter from an item list it shares with the activity's consumers,
 * which mutate the list and the state fields and then call notifyDataSetChanged. The row text
 * colour shows whether a chapter is highlighted or current, and a lock icon marks VIP chapters not
 * yet unlocked.
 */
package com.evbetor.app.ui.bookdetail.index

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.evbetor.app.util.CommonUtils
import app.model.ChapterItem
import net.lorrefen.sxyd.app.R
import java.util.ArrayList

class CatalogAdapter(private val activity: BookIndexActivity, val items: ArrayList<ChapterItem>) : BaseAdapter() {
    /**
     * When true, no row shows a lock icon.
     */
    var subscribed = false

    val unlockedIds = mutableSetOf<Int>()
    /**
     * The row whose chapterId matches is drawn in the accent colour; it stays 0 until a reading
     * record arrives.
     */
    var currentChapterId = 0

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // Row ids are chapter ids rather than positions, so they stay with their chapter when the
        // list is reversed.
        return items[position].chapterId.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View  {
        val context = activity
        var cv = convertView
        // New rows get an ItemViewHolder in their tag, and recycled rows reuse it.
        if (convertView == null) {
            cv = LayoutInflater.from(context).inflate(R.layout.item_book_index, parent, false)
            cv.tag = ItemViewHolder(cv)
        }
        val data = items[position]
        val holder = cv!!.tag as ItemViewHolder

        val itemName = CommonUtils.convertChinese(data.title)
        with(holder.nameView) {
            if (data.highlighted) {
                text = itemName
                setTextColor(Color.parseColor("#333333"))
            } else {
                text = itemName
                setTextColor(Color.parseColor("#999999"))
            }

            // Applied after the highlight colour, so the current chapter shows the accent colour
            // even when it is highlighted.
            if (currentChapterId == data.chapterId) {
                setTextColor(Color.parseColor("#FF6D7E"))
            }
        }

        // hide vip label when chapter has unlocked
        with(holder.lockIcon) {
            // Example: a VIP chapter 42 shows the lock until 42 is in unlockedIds or the whole
            // book is subscribed.
            visibility = if (data.vip == 1 && !unlockedIds.contains(data.chapterId) && !subscribed) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        return cv
    }
}
