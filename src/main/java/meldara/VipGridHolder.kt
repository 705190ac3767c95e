/*
 * A RecyclerView view holder for a VipGridBinding root view, holding the tracker, column count,
 * section position and source it was built with, plus a grid item adapter.
 */
package meldara

import androidx.recyclerview.widget.RecyclerView
import app.binding.VipGridBinding
import app.model.RecommendData
import com.velverel.app.ui.meldara.adapter.holder.VipGridHolder.VipGridItemAdapter
import group.deny.app.analytics.AnalyticsInfo
import net.lorrefen.sxyd.app.R

class VipGridHolder(
    val mBinding: VipGridBinding,
    val tracker: AnalyticsInfo?,
    val columns: Int,
    val sectionPosition: Int,
    val source: String?
) : RecyclerView.ViewHolder(mBinding.root) {
    var listener: RecommendData? = null
    /**
     * Gives the adapter an empty item list at construction.
     */
    val adapter = VipGridItemAdapter(R.layout.vip_type_item_grid).apply {
        items = arrayListOf()
    }

    companion object {
        /**
         * Compile-time constant 0, readable as VipGridHolder.defaultValue without an instance.
         */
        const val defaultValue = 0
    }
}
