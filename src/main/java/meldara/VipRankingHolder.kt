/*
 * A RecyclerView view holder for a VipRankingBinding root view, holding the tracker, column count,
 * section position and source it was built with, plus a ranking item adapter.
 */
package meldara

import androidx.recyclerview.widget.RecyclerView
import app.binding.VipRankingBinding
import app.model.RecommendData
import com.velverel.app.ui.meldara.adapter.holder.VipRankingHolder.VipRankingItemAdapter
import group.deny.app.analytics.AnalyticsInfo
import net.lorrefen.sxyd.app.R

class VipRankingHolder(
    val mBinding: VipRankingBinding,
    val tracker: AnalyticsInfo?,
    val columns: Int,
    val sectionPosition: Int,
    val source: String?
) : RecyclerView.ViewHolder(mBinding.root) {
    var listener: RecommendData? = null
    /**
     * Built on the vip_type_item_ranking layout.
     */
    val adapter = VipRankingItemAdapter(R.layout.vip_type_item_ranking)

    companion object {
        // Compile-time constant 0, readable as VipRankingHolder.defaultValue.
        const val defaultValue = 0
    }
}
