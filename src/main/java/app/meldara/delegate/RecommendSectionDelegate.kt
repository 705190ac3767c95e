/*
 * Renders one RecommendData section as a single adapter row whose nested RecyclerView shows the
 * section's items in a three-column grid. onCreateViewHolder builds the holder once and wires the
 * grid, its item taps and the "more" link. onBindViewHolder then sets title, card margins and the
 * "more" text, and hands the items to the holder's item adapter. A tap on "more" reaches the
 * SectionListener as Event.MORE with the section's URL.
 */
package app.meldara.delegate

import android.view.LayoutInflater
import com.velverel.app.ui.meldara.adapter.Event
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.VipGridBinding
import app.model.RecommendData
import meldara.VipGridSpacingDecoration
import meldara.ItemClickDispatcher
import com.velverel.app.ui.meldara.adapter.holder.VipGridHolder
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

class RecommendSectionDelegate(
    val recommend: RecommendData,
    val listener: SectionListener
) : BaseVipDelegate() {

    /**
     * The only view type this delegate produces; onCreateViewHolder accepts exactly this value and
     * throws for any other.
     */
    override fun getItemViewType(position: Int) = 4

    /**
     * The whole section is one row of the outer list; the books are rows of the nested grid
     * instead.
     */
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val viewHolder = when (viewType) {
            4 -> {
                val gridBinding = VipGridBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.vip_type_grid, parent, false)
                )
                // The holder receives the callback, index, offset and id inherited from
                // BaseVipDelegate and owns the item adapter attached below.
                VipGridHolder(gridBinding, callback, index, offset, id).also { holder ->
                    val binding = holder.binding
                    with(binding) {
                        // Three spans per row, so six items fill two rows and seven spill into a
                        // third.
                        val gridLayoutManager = GridLayoutManager(root.context, 3)
                        // The inner grid does not scroll on its own, so scrolling is left to the
                        // outer list.
                        vipGridList.isNestedScrollingEnabled = false
                        vipGridList.layoutManager = gridLayoutManager
                        vipGridList.adapter = holder.itemAdapter
                        vipGridList.addItemDecoration(VipGridSpacingDecoration())
                        // Taps on grid items are routed through ItemClickDispatcher to this
                        // holder.
                        vipGridList.addOnItemTouchListener(ItemClickDispatcher(holder, 0))
                        // The "more" link hands the section's more URL to the listener.
                        vipGridMore.setOnClickListener { listener.onClick(Event.MORE, recommend.moreUrl) }
                    }
                }
            }
            else -> throw IllegalArgumentException("数据类型错误: viewType=$viewType")
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VipGridHolder) {
            // Stores the section on the holder; the "more" check below reads it back through
            // mState.
            holder.mState = recommend
            with(holder.binding) {
                // Without a title, the title is hidden and the card has no top margin, with 15dp
                // left and 35dp right.
                if (recommend.title.isEmpty()) {
                    vipGridTitle.text = ""
                    vipGridTitle.visibility = View.GONE
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    with(params) {
                        setMargins(DensityUtils.dpToPx(15), 0, DensityUtils.dpToPx(35), 0)
                    }
                    vipGridCard.layoutParams = params
                } else {
                    // With a title, the card gets a 35dp top margin and 15dp on both sides.
                    vipGridTitle.text = recommend.title
                    vipGridTitle.visibility = View.VISIBLE
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    with(params) {
                        setMargins(DensityUtils.dpToPx(15), DensityUtils.dpToPx(35), DensityUtils.dpToPx(15), 0)
                    }
                    vipGridCard.layoutParams = params
                }

                // An empty more URL hides the link and clears its text; otherwise the link shows
                // moreText.
                holder.mState?.let {
                    if (it.moreUrl.isEmpty()) {
                        vipGridMore.visibility = View.GONE
                        vipGridMore.text = ""
                    } else {
                        vipGridMore.visibility = View.VISIBLE
                        vipGridMore.text = it.moreText
                    }
                }

                // The adapter's columns, source, position and tracker are copied from the holder
                // before the items are handed over with setNewData.
                with(holder.itemAdapter) {
                    columns = holder.columns
                    source = holder.source
                    itemPosition = holder.itemPosition
                    tracker = holder.tracker
                    setNewData(recommend.items)
                }
            }
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()
}
