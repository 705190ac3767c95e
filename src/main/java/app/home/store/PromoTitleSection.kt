/*
 * Shows a recommendation's header row: title, optional subtitle, a divider unless hidden, and
 * either a more text or a countdown chronometer. While limitTime is positive the chronometer runs
 * and the more text is hidden; otherwise the more text shows when an action exists. The countdown
 * end is fixed once when the section is built, and each bind restarts the chronometer's tick
 * toward it. Only taps on the more text are reported, as Event.MORE.
 */
package app.home.store

import com.velverel.app.ui.bookstore.adapter.Event
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import app.store.items.TitleViewHolder
import app.model.RecommendData
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

class PromoTitleSection(private val recommend: RecommendData, private val listener: ItemClickListener, private val hideDivider: Boolean) : BaseStoreAdapter() {
    /**
     * Computed at construction, so every later bind counts down to the same moment; e.g. limitTime
     * 3600 gives the current time plus 3,600,000 ms.
     */
    private val limitEndTime: Long = System.currentTimeMillis() + recommend.limitTime * 1000L

    override fun isAvailable(): Boolean {
        return recommend.limitTime > 0
    }

    override fun getMoreAction(): String {
        return this.recommend.action
    }

    override fun getCardId(): Int = recommend.id

    override fun getTotalCount(): Int {
        return this.recommend.totalCount
    }

    override fun getItemCount(): Int {
        // A blank title, empty or whitespace only, removes the row entirely by reporting no items.
        return if (this.recommend.title.isBlank()) 0 else 1
    }

    override fun getItemViewType(position: Int): Int {
        return 41
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ctx = holder.itemView.context
        if (holder is TitleViewHolder) {
            val data = this.recommend
            val title = data.title
            holder.titleName.text = title
            val endTime = data.limitTime
            holder.chronometer.visibility = if (endTime > 0) View.VISIBLE else View.GONE
            val subTitle = data.subtitle
            holder.titleHint.visibility = if (subTitle.isEmpty()) View.GONE else View.VISIBLE
            holder.grayLine.visibility = if (this.hideDivider) View.GONE else View.VISIBLE
            if (subTitle.isNotEmpty()) {
                holder.titleHint.text = subTitle
            }
            val redirect = data.action
            // The more text is hidden when there is no action or a countdown is running, even
            // though its text is still set below.
            if (redirect.isNullOrEmpty() || (endTime > 0)) {
                holder.moreText.visibility = View.GONE
            } else {
                holder.moreText.visibility = View.VISIBLE
            }
            var moreText = data.moreText
            // Each branch picks its own fallback string when moreText is null or empty.
            if (endTime > 0) {
                if (moreText.isNullOrEmpty()) {
                    moreText = ctx.getString(R.string.store_item_more_free_text)
                }
                holder.moreText.text = moreText
                holder.chronometer.visibility = View.VISIBLE
                holder.chronometer.setStyled(true)
                // limitTime counts the seconds left, so the countdown ends that long after the data
                // was loaded.
                holder.chronometer.setElapseTime(limitEndTime)
                // The tick runnable is posted only when the chronometer's end time is non-zero.
                holder.chronometer.removeCallbacks(holder.chronometer.tickRunnable)
                // Together with the removal above, each bind clears any pending tick before
                // posting a new one, so repeated binds do not queue extra ticks.
                if (holder.chronometer.elapseTime != 0L) {
                    holder.chronometer.post(holder.chronometer.tickRunnable)
                }
            } else {
                if (moreText.isNullOrEmpty()) {
                    moreText = ctx.getString(R.string.store_item_more_text)
                }
                holder.moreText.text = moreText
                holder.chronometer.visibility = View.GONE
            }
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        DensityUtils.dpToPx(8f)
        return GridLayoutHelper(3).apply {
            this.setAutoExpand(false)
            this.setSpanSizeLookup(TripleSpanLookup())
            this.setBgColor(Color.WHITE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val ctx = parent.context
        val inflater = LayoutInflater.from(ctx)
        val v = inflater.inflate(R.layout.item_home_book_store_title, parent, false)
        val holder = TitleViewHolder(v)
        // Only the more text is clickable here; it reports Event.MORE with the position read at
        // click time.
        holder.moreText.setOnClickListener { listener.onItemClick(Event.MORE, holder.bindingAdapterPosition, null) }
        return holder
    }
}
