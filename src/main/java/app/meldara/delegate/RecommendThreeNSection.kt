/*
 * Provides a single-item vlayout section that lays RecommendData books out in a three-column grid,
 * with an optional title card and more button. onCreateViewHolder builds a VipThreeNHolder and
 * wires its list, spacing and touch dispatch. It also routes clicks on the more button through a
 * DispatchingClickListener that holds this section. onBindViewHolder sets title and button
 * visibility from whether the data's strings are empty. It then wraps the first three books as
 * cover entries and the rest as list entries.
 */
package app.meldara.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.f0_2
import app.binding.VipThreeBinding
import app.model.RecommendData
import app.vip.DispatchingClickListener
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import meldara.ItemClickDispatcher
import com.velverel.app.ui.meldara.adapter.holder.VipThreeNHolder.CoverItemEntity as RecommendFeaturedBookItem
import com.velverel.app.ui.meldara.adapter.holder.VipThreeNHolder.ListItemEntity as RecommendRegularBookItem
import com.velverel.app.ui.meldara.adapter.holder.VipThreeNHolder
import app.model.Book
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

class RecommendThreeNSection(
    val recommend: RecommendData,
    val listener: SectionListener,
) : BaseVipDelegate() {

    /**
     * View type 6 is the only one this section reports, and onCreateViewHolder throws
     * IllegalArgumentException for any other value.
     */
    override fun getItemViewType(position: Int) = 6
    override fun getItemCount() = 1
    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        if (viewType != 6) {
            throw IllegalArgumentException("\u6570\u636e\u7c7b\u578b\u9519\u8bef: viewType=$viewType")
        }
        val binding = VipThreeBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.vip_type_three, parent, false)
        )
        val holder = VipThreeNHolder(binding, callback, index, offset, id)
        val manager = GridLayoutManager(holder.binding.root.context, 3)
        // The grid has 3 spans, and its span lookup is f0_2 with 2 where the guess-you-like
        // section passes 1.
        manager.spanSizeLookup = f0_2(2)
        val list = holder.binding.threeList
        list.isNestedScrollingEnabled = false
        list.adapter = holder.itemAdapter
        list.layoutManager = manager
        // The spacing decoration is an inner class of the holder, so it is created from this
        // holder instance.
        list.addItemDecoration(holder.ThreeNSpacingDecoration())
        list.addOnItemTouchListener(ItemClickDispatcher(holder, 4))
        // Of these three sections, only this one sets a click listener on the more button, passing
        // this section and 4.
        holder.binding.threeMore.setOnClickListener(DispatchingClickListener(this, 4))
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int) {
        if (holder !is VipThreeNHolder) return
        holder.mState = recommend
        // An empty title hides the title card and removes the 35dp top margin; otherwise the title
        // is shown with that margin. Both cases keep 15dp side margins, full width and
        // wrap-content height, and are reset on every bind for recycled holders.
        if (recommend.title.isEmpty()) {
            holder.binding.threeTitle.text = ""
            holder.binding.threeCardTitle.visibility = View.GONE
            holder.binding.threeCard.layoutParams = FrameLayout.LayoutParams(-1, -2).apply {
                setMargins(DensityUtils.dpToPx(15), 0, DensityUtils.dpToPx(15), 0)
            }
        } else {
            holder.binding.threeTitle.text = recommend.title
            holder.binding.threeCardTitle.visibility = View.VISIBLE
            holder.binding.threeCard.layoutParams = FrameLayout.LayoutParams(-1, -2).apply {
                setMargins(DensityUtils.dpToPx(15), DensityUtils.dpToPx(35), DensityUtils.dpToPx(15), 0)
            }
        }
        // The button's visibility depends only on moreUrl, and its label comes from moreText. A
        // non-empty URL with an empty moreText therefore gives a visible button with no text.
        if (recommend.moreUrl.isEmpty()) {
            holder.binding.threeMore.visibility = View.GONE
            holder.binding.threeMore.text = ""
        } else {
            holder.binding.threeMore.visibility = View.VISIBLE
            holder.binding.threeMore.text = recommend.moreText
        }
        // Copies the holder's columns, source, itemPosition and tracker into the adapter before
        // setNewData replaces its items.
        holder.itemAdapter.run {
            this.columns  = holder.columns
            this.source   = holder.source
            this.itemPosition = holder.itemPosition
            this.tracker  = holder.tracker
            // Each book is cast to Book before wrapping, and the cast throws ClassCastException
            // for any element that is not a Book. A list of four gives three cover entries and one
            // list entry.
            val books = recommend.books
            // 前三本与其余书目使用不同的条目类型
            setNewData(books.mapIndexed { index, book ->
                if (index < 3) RecommendFeaturedBookItem(book as Book)
                else RecommendRegularBookItem(book as Book)
            })
        }
    }
}
