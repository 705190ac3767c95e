/*
 * Renders a fixed list of three explanation rows inside a vlayout linear section. Each row
 * position i shows entry i of the title and description string arrays. Row 0 shows plain text.
 * Rows 1 and 2 parse rich-text tags into a clickable spannable, and row 2 also sends its link
 * results to RoomOpenHelperFactory, which opens them as deep links. All rows share one view type
 * and one holder class.
 */
package app.vip

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.evbetor.app.util.RichTextParser
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

class VipExplainAdapter : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // Both string arrays need at least three entries, or indexing them below throws
        // ArrayIndexOutOfBoundsException.
        return 3
    }

    override fun getItemViewType(i: Int): Int {
        // A single view type for every row lets RecyclerView recycle any holder into any position,
        // so each branch below must set both the title and the description.
        return 4
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val vipAccountViewHolder = viewHolder as VipAccountViewHolder
        val context = vipAccountViewHolder.itemView.context
        val titleText = vipAccountViewHolder.titleText
        val descText = vipAccountViewHolder.descText
        // Positions 1 and 2 are handled here, and position 0 falls through to the plain-text
        // branch at the end.
        if (i != 0) {
            if (i == 1) {
                titleText.text = context.resources.getStringArray(R.array.diamond_vip_service_explain_title)[1]
                val richTextParser = RichTextParser(context.resources.getStringArray(R.array.diamond_vip_service_explain_desc)[1])
                richTextParser.parseTags()
                // LinkMovementMethod is what lets the clickable spans in the description receive
                // taps.
                descText.movementMethod = LinkMovementMethod.getInstance()
                descText.text = richTextParser.buildSpannable(context)
                return
            }
            // Positions beyond 2 leave the holder unchanged, which cannot happen while
            // getItemCount returns 3.
            if (i != 2) {
                return
            }
            titleText.text = context.resources.getStringArray(R.array.diamond_vip_service_explain_title)[2]
            val richTextParser2 = RichTextParser(context.resources.getStringArray(R.array.diamond_vip_service_explain_desc)[2])
            richTextParser2.parseTags()
            // Only this row has a listener, so only its links reach DeepLinkRouter through
            // RoomOpenHelperFactory.onResult.
            richTextParser2.listener = RoomOpenHelperFactory(context)
            descText.movementMethod = LinkMovementMethod.getInstance()
            descText.text = richTextParser2.buildSpannable(context)
            return
        }
        titleText.text = context.resources.getStringArray(R.array.diamond_vip_service_explain_title)[0]
        descText.text = context.resources.getStringArray(R.array.diamond_vip_service_explain_desc)[0]
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val linearLayoutHelper = LinearLayoutHelper()
        // The margins are 19 dp converted to whole pixels on the left, right and bottom, with none
        // on top.
        linearLayoutHelper.setMarginLeft(DensityUtils.dpToPx(19.0f).toInt())
        linearLayoutHelper.setMarginRight(DensityUtils.dpToPx(19.0f).toInt())
        linearLayoutHelper.setMarginBottom(DensityUtils.dpToPx(19.0f).toInt())
        return linearLayoutHelper
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return VipAccountViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_vip_account_for_vip, viewGroup, false))
    }
}
