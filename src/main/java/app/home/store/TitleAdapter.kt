/*
 * Draws a section heading as a single row that shows only the title text and a gray divider.
 * Binding sets the text and hides the more link, chronometer and hint, so a reused TitleViewHolder
 * never keeps them visible. The layout is a three-column grid with autoExpand off and a
 * ThreeSpanLookup, and the adapter reports itself unavailable.
 */
package app.home.store

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.store.items.TitleViewHolder
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import net.lorrefen.sxyd.app.R

class TitleAdapter(val titleName: String, listener: ItemClickListener) : BaseStoreAdapter() {
    override fun isAvailable(): Boolean {
        return false
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return 46
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is left untouched.
        if (holder !is TitleViewHolder) return

        holder.titleName.text = titleName
        holder.moreText.visibility = View.GONE
        holder.chronometer.visibility = View.GONE
        holder.titleHint.visibility = View.GONE
        holder.grayLine.visibility = View.VISIBLE
    }

    override fun onCreateLayoutHelper(): LayoutHelper? {
        return GridLayoutHelper(3).apply {
            setAutoExpand(false)
            setSpanSizeLookup(ThreeSpanLookup())
            setBgColor(Color.WHITE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_home_recommend_title, parent, false)
        return TitleViewHolder(itemView)
    }
}
