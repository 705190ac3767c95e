/*
 * A RecyclerView view holder for a VipListBinding root view, holding the tracker, column count,
 * section position and source it was built with, plus a list item adapter.
 */
package meldara

import androidx.recyclerview.widget.RecyclerView
import app.binding.VipListBinding
import app.model.RecommendData
import com.velverel.app.ui.meldara.adapter.holder.VipListHolder.VipListItemAdapter
import group.deny.app.analytics.AnalyticsInfo
import net.lorrefen.sxyd.app.R

class VipListHolder(
    val mBinding: VipListBinding,
    val tracker: AnalyticsInfo?,
    val columns: Int,
    val sectionPosition: Int,
    val source: String?
) : RecyclerView.ViewHolder(mBinding.root) {
    var listener: RecommendData? = null
    /**
     * Built on the vip_type_item_list layout.
     */
    val adapter = VipListItemAdapter(R.layout.vip_type_item_list)

    companion object {
        // Compile-time constant 0, readable as VipListHolder.defaultValue.
        const val defaultValue = 0
    }
}
