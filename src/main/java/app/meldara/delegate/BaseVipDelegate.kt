package app.meldara.delegate

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import group.deny.app.analytics.AnalyticsInfo

/**
 * One section of the VIP tab's list: a single-row vlayout adapter that carries the section's
 * analytics listener, its place in the list and its id.
 */
abstract class BaseVipDelegate : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    var callback: AnalyticsInfo? = null
    var index = 0
    var offset = 0
    var id = ""

    override fun getItemCount() = 1

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()
}
