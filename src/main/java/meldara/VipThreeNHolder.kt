/*
 * A RecyclerView view holder for a VipThreeBinding root view, holding the construction-time
 * tracker, column count, section position and source, a RecommendData listener, and a multi-type
 * item adapter.
 */
package meldara

import androidx.recyclerview.widget.RecyclerView
import app.binding.VipThreeBinding
import app.model.RecommendData
import com.velverel.app.ui.meldara.adapter.holder.VipThreeNHolder.VipThreeNItemAdapter
import group.deny.app.analytics.AnalyticsInfo
import net.lorrefen.sxyd.app.R

class VipThreeNHolder(
    val mBinding: VipThreeBinding,
    val tracker: AnalyticsInfo?,
    val columns: Int,
    val sectionPosition: Int,
    val source: String?
) : RecyclerView.ViewHolder(mBinding.root) {
    var listener: RecommendData? = null
    /**
     * Starts with no items; type 41 maps to the grid item layout and type 51 to the list item
     * layout.
     */
    val adapter = VipThreeNItemAdapter(arrayListOf()).apply {
        addItemType(41, R.layout.vip_type_item_grid)
        addItemType(51, R.layout.vip_type_item_list)
    }

    companion object {
        /**
         * Compile-time constant 0, readable as VipThreeNHolder.defaultValue.
         */
        const val defaultValue = 0
    }
}
