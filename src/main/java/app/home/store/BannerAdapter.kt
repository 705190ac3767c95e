/*
 * Shows a section's banners as one row item. The single holder is filled with the whole banner
 * list, converted to the carousel's own item type, and a tapped banner is matched back to its
 * index by id. On a tap the adapter first reports analytics through the inherited
 * analyticsListener, if one is set, and then tells the ItemClickListener with Event.BANNER. The
 * inherited spanIndex and pageName are read at tap time, not when the holder is made.
 */
package app.home.store

import com.velverel.app.ui.bookstore.adapter.Event
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.ActItem
import app.store.items.BannerViewHolder
import banner.ActionConsumer
import com.velverel.app.ui.bookstore.BannerItem
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import group.deny.app.analytics.ItemSensorData
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

class BannerAdapter(val mBannerItems: ArrayList<BannerItem>, private val listener: ItemClickListener) : BaseStoreAdapter() {
    /** The section's banners, in the order the banner row shows them. */
    val banners: ArrayList<BannerItem> get() = mBannerItems

    override fun isAvailable(): Boolean {
        return false
    }

    /**
     * The whole banner list lives in one item, so the count is 1 however many banners there are,
     * including none.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return 12
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is BannerViewHolder) return
        // Each BannerItem is rebuilt as an ActItem carrying the banner's id, name, link and image.
        // The id is what the click handler later uses to find the banner's index, so two banners
        // sharing an id both resolve to the first.
        holder.banner.setData(mBannerItems.map { banner.BannerItem(ActItem(id = it.banner.id, title = it.banner.name, url = it.banner.link, image = it.banner.image)) })

        // One banner hides the page indicator and more than one shows it. With an empty list
        // neither branch runs, and the indicator keeps whatever visibility the reused holder last
        // had.
        if (mBannerItems.size == 1) {
            holder.banner.indicatorLayout.visibility = View.GONE
        } else if (mBannerItems.size > 1) {
            holder.banner.indicatorLayout.visibility = View.VISIBLE
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper? {
        DensityUtils.dpToPx(8f)
        return SingleLayoutHelper().apply {
            setBgColor(Color.GRAY)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ts_book_store_header, parent, false)
        return BannerViewHolder(itemView).apply {
            banner.setOnItemClickListener(object : ActionConsumer { override fun onBannerClick(item: ActItem) {
                // Inside the object expression a plain this is the ActionConsumer, so the label is
                // needed to reach the view holder and its itemView.
                val holder = this@apply
                // indexOfFirst gives -1 when no banner has the tapped id.
                val position = mBannerItems.indexOfFirst { it.banner.id == item.id }
                analyticsListener?.let {
                    // The analytics index is one-based and is passed both as a string and as an
                    // Int. The banner at position 2 gives 3, and an unmatched id gives 0.
                    val index = position + 1
                    val sensorData = ItemSensorData(index.toString(), 0, index,
                            spanIndex, pageName)
                    it.onItemClicked(holder!!.itemView, sensorData)
                }
                // The page opens the banner at this index of the section.
                listener.onItemClick(Event.BANNER, bindingAdapterPosition, position)
            } })
        }
    }
}
