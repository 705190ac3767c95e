/*
 * Turns banner items into full-size, center-cropped image pages. With two or more items the count
 * is Int.MAX_VALUE and each position wraps onto an item. A tap hands that item's act to
 * itemClickListener.
 */
package banner

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evbetor.app.widget.banner.ElritixBannerView

/**
 * The pages of an ElritixBannerView. With more than one item the list is endless (positions
 * wrap around the items), so the banner can loop both ways.
 */
class BannerAdapter(private val bannerView: ElritixBannerView) : RecyclerView.Adapter<BannerAdapter.Holder>() {

    @JvmField
    val items = ArrayList<BannerItem>()

    @JvmField
    var itemClickListener: ActionConsumer? = null

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * One item gives a single page with no looping, and an empty list gives no pages.
     */
    override fun getItemCount(): Int = if (items.size > 1) Int.MAX_VALUE else items.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = ImageView(parent.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            leftMargin = bannerView.itemMargin
            rightMargin = bannerView.itemMargin
        }
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Wraps the position onto the list: with 3 items, position 7 shows items[1], since 7 % 3 =
        // 1.
        val item = items[position % items.size]
        Glide.with(holder.image).load(item.act.image).into(holder.image)
        // The listener is read at tap time, so a listener set after binding still gets the tap.
        holder.image.setOnClickListener { itemClickListener?.onBannerClick(item.act) }
    }
}
