/*
 * A RecyclerView view holder for a VipThreeBinding root view, holding the construction-time
 * tracker, column count, section position and source, a VipChannelLoadMoreModel listener, and a
 * multi-type item adapter.
 */
package meldara

import androidx.recyclerview.widget.RecyclerView
import app.binding.VipThreeBinding
import com.velverel.app.ui.meldara.VipChannelLoadMoreModel
import com.velverel.app.ui.meldara.adapter.holder.VipLoadMoreHolder.VipThreeNItemAdapter
import group.deny.app.analytics.AnalyticsInfo
import net.lorrefen.sxyd.app.R

class VipLoadMoreHolder(
    val mBinding: VipThreeBinding,
    val tracker: AnalyticsInfo?,
    val columns: Int,
    val sectionPosition: Int,
    val source: String?
) : RecyclerView.ViewHolder(mBinding.root) {
    var listener: VipChannelLoadMoreModel? = null
    /**
     * Item type 41 inflates the grid item layout and type 51 the list item layout, so the items'
     * types decide each row's look.
     */
    val adapter = VipThreeNItemAdapter(arrayListOf()).apply {
        addItemType(41, R.layout.vip_type_item_grid)
        addItemType(51, R.layout.vip_type_item_list)
    }

    companion object {
        /**
         * Compile-time constant 0, readable as VipLoadMoreHolder.defaultValue.
         */
        const val defaultValue = 0
    }
}
