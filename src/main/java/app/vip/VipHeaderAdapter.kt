/*
 * Binds a single header card from two fields that the caller assigns: userInfo and vipStatus.
 * Assigning either field does not rebind the card by itself. The user part loads the avatar and
 * shows a name, falling back to a default nickname. The status part chooses between an active-VIP
 * look with a formatted expiry time and an inactive look with a description string. A null field
 * leaves its part of the card unchanged, so a recycled holder keeps the values it had before.
 */
package app.vip

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.bumptech.glide.Glide
import com.evbetor.app.ui.bookdetail.BookDetailHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.model.UserInfo
import app.model.UserVipInfo
import net.lorrefen.sxyd.app.R

class VipHeaderAdapter : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    var vipStatus: UserVipInfo? = null
    var userInfo: UserInfo? = null

    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(i: Int): Int {
        return 6
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val vipCardViewHolder = viewHolder as VipCardViewHolder
        val context = vipCardViewHolder.itemView.context
        val userInfo = this.userInfo
        if (userInfo != null) {
            val avatar = vipCardViewHolder.avatar
            // The avatar falls back to img_user if loading fails, skips the fade animation and is
            // center-cropped.
            Glide.with(avatar).load(userInfo.avatar).apply(BookDetailHelper.createRequestOptions(R.drawable.img_user).error(R.drawable.img_user).dontAnimate().centerCrop()).into(avatar)
            var name = userInfo.name
            // An empty name shows the fixed default nickname instead of a blank.
            if (name.isEmpty()) {
                name = "书友"
            }
            vipCardViewHolder.nameText.text = name
        }
        val userVipInfo = this.vipStatus
        if (userVipInfo != null) {
            val timeText = vipCardViewHolder.timeText
            val cardView = vipCardViewHolder.cardView
            val statusText = vipCardViewHolder.statusText
            // Active members get the open background and an expiry line. Inactive members get the
            // plain background and the description text as given.
            if (userVipInfo.isVip) {
                statusText.text = context.getString(R.string.diamond_vip_header_opening)
                cardView.setBackgroundResource(R.drawable.bg_item_vip_header_open)
                val string = context.getString(R.string.diamond_vip_expiry_time)
                // The expiry time is given in seconds.
                val expiry = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(userVipInfo.expiryTime * 1000L))
                // The expiry string resource must hold a single format placeholder, and the
                // formatted time fills it.
                timeText.text = String.format(string, expiry)
                return
            }
            cardView.setBackgroundResource(R.drawable.bg_item_vip_header)
            val timeDesc = userVipInfo.timeDesc
            val string = context.getString(R.string.diamond_vip_header_open)
            // The inactive branch writes timeDesc to the view without any formatting.
            timeText.text = timeDesc
            statusText.text = string
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // SingleLayoutHelper lays out the one item that getItemCount reports.
        return SingleLayoutHelper()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return VipCardViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_vip_header, viewGroup, false))
    }
}
