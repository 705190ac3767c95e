/*
 * Shows a single fixed header row with the given title and a divider. It hides the countdown,
 * subtitle and more text that the shared title layout also holds.
 */
package app.home.store

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import app.store.items.TitleViewHolder
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

/**
 * title is mutable; a change shows on the next bind of the row.
 */
class TitleSection(var title: String, listener: ItemClickListener) : BaseStoreAdapter() {
    override fun isAvailable(): Boolean {
        // Always unavailable, whatever the title.
        return false
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        // Type 4 differs from the 41 that PromoTitleSection uses for the same layout.
        return 4
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            holder.titleName.text = title
            holder.chronometer.visibility = View.GONE
            holder.titleHint.visibility = View.GONE
            holder.moreText.visibility = View.GONE
            // The divider is always shown here, unlike PromoTitleSection where hideDivider can
            // remove it.
            holder.grayLine.visibility = View.VISIBLE
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        DensityUtils.dpToPx(8f)
        return GridLayoutHelper(3).apply {
            this.setAutoExpand(false)
            this.setSpanSizeLookup(WideSpanLookup())
            this.setBgColor(Color.WHITE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val ctx = parent.context
        val inflater = LayoutInflater.from(ctx)
        val v = inflater.inflate(R.layout.item_home_book_store_title, parent, false)
        return TitleViewHolder(v)
    }
}
