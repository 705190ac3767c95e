/*
 * Draws the single header row for a recommendation section. The row shows the section title, hides
 * the more text, the arrow and the hint, and shows the gray divider unless hideDivider is set. It
 * also reports the section's total count and more action through the BaseStoreAdapter overrides.
 * Taps on the more text are sent to the listener as Event.MORE.
 */
package app.home.store

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.Recommend
import app.store.items.RecommendTitleHolder
import com.velverel.app.ui.bookstore.adapter.Event
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import net.lorrefen.sxyd.app.R

class RecommendTitleAdapter(
    private val recommend: Recommend,
    private val listener: ItemClickListener,
    private val hideDivider: Boolean
) :
    BaseStoreAdapter() {

    override fun getTotalCount(): Int {
        return recommend.totalCount
    }

    override fun getMoreAction(): String {
        return recommend.more_action
    }

    override fun isAvailable(): Boolean {
        return false
    }

    override fun getItemCount(): Int {
        // The adapter always holds exactly one row, the title.
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        // The one row uses fixed view type 45, so it never shares holders with other view types.
        return 45
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        if (holder is RecommendTitleHolder) {
            holder.titleName.text = recommend.title
            holder.moreText.visibility = View.GONE
            holder.arrow.visibility = View.GONE
            // The subtitle is set on the hint view even though the hint stays hidden.
            holder.titleHint.apply {
                visibility = View.GONE
                holder.titleHint.text = recommend.subtitle
            }
            // Pages pass hideDivider to drop the line under a title.
            holder.grayLine.visibility = if (hideDivider) View.GONE else View.VISIBLE
        }

    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // A three-column grid whose lookup sets each item's span.
        return GridLayoutHelper(3).apply {
            setAutoExpand(false)
            setSpanSizeLookup(ThreeColumnSpanLookup())
            setBgColor(Color.WHITE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemViewHolder = RecommendTitleHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.item_home_recommend_title, parent, false)
        )

        itemViewHolder.moreText.setOnClickListener {
            // With only one row, a bound holder reports position 0.
            listener.onItemClick(Event.MORE, itemViewHolder.bindingAdapterPosition, null)
        }

        return itemViewHolder
    }
}
