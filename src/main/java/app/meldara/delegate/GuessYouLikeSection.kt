/*
 * Supplies a single-item vlayout section that shows the model's books in a three-column grid.
 * onCreateViewHolder builds a VipLoadMoreHolder once and wires its inner RecyclerView to the
 * holder's own itemAdapter, grid manager, spacing decoration and touch dispatch. onBindViewHolder
 * then pushes the current VipChannelLoadMoreModel into that holder on every bind. The header and
 * top margin depend on whether the model is on page 0. The first three books are wrapped as cover
 * entries and the rest as list entries.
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
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.velverel.app.ui.meldara.VipChannelLoadMoreModel
import com.velverel.app.ui.meldara.adapter.holder.VipLoadMoreHolder.CoverItemEntity as FeaturedBookItem
import meldara.ItemClickDispatcher
import com.velverel.app.ui.meldara.adapter.holder.VipLoadMoreHolder.ListItemEntity as RegularBookItem
import meldara.VipGridSpacingDecoration
import com.velverel.app.ui.meldara.adapter.holder.VipLoadMoreHolder
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

/**
 * 猜你喜欢区域 — [VipLoadMoreHolder]（[VipChannelLoadMoreModel]）。
 */
class GuessYouLikeSection(
    val model: VipChannelLoadMoreModel,
) : BaseVipDelegate() {

    /**
     * The section always reports view type 7 and one item, so onCreateViewHolder only has to build
     * 7 and throws IllegalArgumentException for any other value.
     */
    override fun getItemViewType(position: Int) = 7
    override fun getItemCount() = 1
    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        if (viewType != 7) {
            throw IllegalArgumentException("\u6570\u636e\u7c7b\u578b\u9519\u8bef: viewType=$viewType")
        }
        val binding = VipThreeBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.vip_type_three, parent, false)
        )
        // callback, index, offset and id are passed straight to the holder.
        val holder = VipLoadMoreHolder(binding, callback, index, offset, id)
        val manager = GridLayoutManager(holder.binding.root.context, 3)
        manager.spanSizeLookup = f0_2(1)
        val list = holder.binding.threeList
        // Nested scrolling is off so the inner grid does not scroll on its own inside the outer
        // list.
        list.isNestedScrollingEnabled = false
        list.adapter = holder.itemAdapter
        list.layoutManager = manager
        list.addItemDecoration(VipGridSpacingDecoration())
        list.addOnItemTouchListener(ItemClickDispatcher(holder, 2))
        // The more button stays hidden here, and unlike the recommend section no click listener is
        // attached to it.
        holder.binding.threeMore.visibility = View.GONE
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int) {
        if (holder !is VipLoadMoreHolder) return
        holder.mState = model
        // Page 0 shows the title card with a 35dp top margin, and later pages hide it and drop
        // that margin to 0. Both keep 15dp at the sides, full width (-1) and wrap-content height
        // (-2). The params are rebuilt on each bind because a recycled holder may carry the other
        // case's margins.
        if (model.page == 0) {
            holder.binding.threeTitle.text = holder.binding.root.context.getString(R.string.store_guess_you_like)
            holder.binding.threeCardTitle.visibility = View.VISIBLE
            holder.binding.threeCard.layoutParams = FrameLayout.LayoutParams(-1, -2).apply {
                setMargins(DensityUtils.dpToPx(15), DensityUtils.dpToPx(35), DensityUtils.dpToPx(15), 0)
            }
        } else {
            holder.binding.threeTitle.text = ""
            holder.binding.threeCardTitle.visibility = View.GONE
            holder.binding.threeCard.layoutParams = FrameLayout.LayoutParams(-1, -2).apply {
                setMargins(DensityUtils.dpToPx(15), 0, DensityUtils.dpToPx(15), 0)
            }
        }
        // Copies the holder's columns, source, itemPosition and tracker into the adapter before
        // setNewData replaces its items.
        holder.itemAdapter.run {
            this.columns  = holder.columns
            this.source   = holder.source
            this.itemPosition = holder.itemPosition
            this.tracker  = holder.tracker
            // With five books, indexes 0 to 2 become FeaturedBookItem and 3 and 4 become
            // RegularBookItem; two books give only featured entries.
            val books = model.books
            // 前三本与其余书目使用不同的条目类型
            setNewData(books.mapIndexed { index, book ->
                if (index < 3) FeaturedBookItem(book)
                else RegularBookItem(book)
            })
        }
    }
}
