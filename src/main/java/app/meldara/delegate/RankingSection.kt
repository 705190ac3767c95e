/*
 * Provides a single-item vlayout section whose holder shows RecommendData books in a two-column
 * grid. onCreateViewHolder inflates the ranking layout, builds a VipRankingHolder and wires its
 * list to the holder's itemAdapter, spacing decoration and touch dispatch. onBindViewHolder then
 * copies the title and book list in.
 */
package app.meldara.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.VipRankingBinding
import app.model.RecommendData
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import meldara.ItemClickDispatcher
import com.velverel.app.ui.meldara.adapter.holder.VipRankingHolder
import net.lorrefen.sxyd.app.R

/**
 * 排行榜区域 — [VipRankingHolder]（[RecommendData]）。
 */
class RankingSection(
    val recommend: RecommendData,
    listener: SectionListener,
) : BaseVipDelegate() {

    /**
     * View type 3 is the only one this section produces, and onCreateViewHolder throws
     * IllegalArgumentException for anything else.
     */
    override fun getItemViewType(position: Int) = 3
    override fun getItemCount() = 1
    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        if (viewType != 3) {
            throw IllegalArgumentException("\u6570\u636e\u7c7b\u578b\u9519\u8bef: viewType=$viewType")
        }
        val binding = VipRankingBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.vip_type_ranking, parent, false)
        )
        val holder = VipRankingHolder(binding, callback, index, offset, id)
        // No span lookup is set, so each book takes one of the two cells in a row.
        val manager = GridLayoutManager(holder.binding.root.context, 2)
        val list = holder.binding.rankingList
        list.isNestedScrollingEnabled = false
        list.layoutManager = manager
        list.adapter = holder.itemAdapter
        // The spacing decoration is an inner class of the holder, so it is created from this
        // holder instance.
        list.addItemDecoration(holder.RankingSpacingDecoration())
        list.addOnItemTouchListener(ItemClickDispatcher(holder, 3))
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int) {
        // Holders of other types are left untouched.
        if (holder !is VipRankingHolder) return
        holder.mState = recommend
        holder.binding.rankingTitle.text = recommend.title
        holder.itemAdapter.run {
            this.columns  = holder.columns
            this.source   = holder.source
            this.itemPosition = holder.itemPosition
            this.tracker  = holder.tracker
            // The books go into the adapter unchanged, without the cover and list split that the
            // three-column sections apply.
            setNewData(recommend.books)
        }
    }
}
