/*
 * Renders one RecommendData section as a single adapter row whose nested RecyclerView lists the
 * items in one vertical column. onCreateViewHolder builds the holder once and wires the list, its
 * item taps and the "more" link. onBindViewHolder then sets title, card margins and the "more"
 * text, and passes the items to the holder's item adapter. A tap on "more" reaches the
 * SectionListener as Event.MORE with the section's URL.
 */
package app.meldara.delegate

import android.view.LayoutInflater
import com.velverel.app.ui.meldara.adapter.Event
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.VipListBinding
import app.model.RecommendData
import meldara.ItemClickDispatcher
import com.velverel.app.ui.meldara.adapter.holder.VipListHolder
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

class VipListDelegate(
    val recommend: RecommendData,
    val listener: SectionListener
) : BaseVipDelegate() {

    /**
     * The only view type this delegate produces; onCreateViewHolder throws for any other.
     */
    override fun getItemViewType(position: Int) = 5

    /**
     * One outer row holds the whole section; the items are rows of the nested list.
     */
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            5 -> {
                val listBinding = VipListBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.vip_type_list, parent, false)
                )
                // The holder takes the inherited callback, index, offset and id and owns the item
                // adapter attached below.
                VipListHolder(listBinding, callback, index, offset, id).also { holder ->
                    with(holder.binding) {
                        val verticalLayoutManager = LinearLayoutManager(root.context)
                        // The inner list does not scroll on its own, so scrolling is left to the
                        // outer list.
                        vipListList.isNestedScrollingEnabled = false
                        vipListList.layoutManager = verticalLayoutManager
                        vipListList.adapter = holder.itemAdapter
                        // Taps on list items are routed through ItemClickDispatcher to this
                        // holder.
                        vipListList.addOnItemTouchListener(ItemClickDispatcher(holder, 1))
                        // The "more" link hands the list's more URL to the listener.
                        vipListMore.setOnClickListener { listener.onClick(Event.MORE, recommend.moreUrl) }
                    }
                }
            }
            else -> throw IllegalArgumentException("数据类型错误: viewType=$viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VipListHolder) {
            // Stores the section on the holder; the "more" check below reads it back through
            // mState.
            holder.mState = recommend
            with(holder.binding) {
                // Without a title, the title is hidden and the card has no top margin, with 15dp
                // left and 35dp right.
                if (recommend.title.isEmpty()) {
                    vipListTitle.text = ""
                    vipListTitle.visibility = View.GONE
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).also {
                        it.setMargins(DensityUtils.dpToPx(15), 0, DensityUtils.dpToPx(35), 0)
                    }
                    vipListCard.layoutParams = params
                } else {
                    // With a title, the card gets a 35dp top margin and 15dp on both sides.
                    vipListTitle.text = recommend.title
                    vipListTitle.visibility = View.VISIBLE
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).also {
                        it.setMargins(DensityUtils.dpToPx(15), DensityUtils.dpToPx(35), DensityUtils.dpToPx(15), 0)
                    }
                    vipListCard.layoutParams = params
                }
                // An empty more URL hides the link and clears its text; otherwise the link shows
                // moreText.
                holder.mState?.let {
                    if (it.moreUrl.isEmpty()) {
                        vipListMore.visibility = View.GONE
                        vipListMore.text = ""
                    } else {
                        vipListMore.visibility = View.VISIBLE
                        vipListMore.text = it.moreText
                    }
                }

                // Holder settings are copied onto the item adapter before setNewData receives the
                // section's items.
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
