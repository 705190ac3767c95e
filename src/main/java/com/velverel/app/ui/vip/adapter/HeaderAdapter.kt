/*
 * Supplies the single header cell of a vlayout DelegateAdapter page, showing the user's avatar and
 * nickname and a VIP card with its status and expiry text. Callers set userInfo and vipInfo, which
 * are plain properties that trigger no redraw by themselves. onBindViewHolder then fills the
 * Holder's views from whichever of the two is non-null. The Holder's view fields are lateinit and
 * carry @BindView ids.
 */
package com.velverel.app.ui.vip.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.u_2
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.bumptech.glide.request.RequestOptions
import net.lorrefen.sxyd.app.R
import de.hdodenhof.circleimageview.CircleImageView
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.model.UserInfo
import app.model.VipInfo

class HeaderAdapter : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    var vipInfo: VipInfo? = null
    var userInfo: UserInfo? = null

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Pairs with getItemCount returning 1: one helper for one cell.
        return SingleLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_header, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).apply {
            val context = itemView.context

            // 用户信息：头像 + 昵称
            userInfo?.let { user ->
                Glide.with(context)
                    .load(user.avatar)
                    .apply((u_2.b(R.drawable.default_avatar) as RequestOptions).h(R.drawable.default_avatar).i().f())
                    .into(mAvatar)
                // An empty nickname falls back to the fixed text.
                mName.text = user.nickname.ifEmpty { "书友" }
            }

            // VIP 信息
            vipInfo?.let { v ->
                if (v.isVip) {
                    mStatus.text = context.getString(R.string.vip_status_valid)
                    mVipCard.setBackgroundResource(R.drawable.shape_my_vip_levers)
                    mTime.text = String.format(
                        context.getString(R.string.vip_expire_time),
                        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(v.expireTime * 1000L))
                    )
                } else {
                    mVipCard.setBackgroundResource(R.drawable.shape_my_vip_default)
                    // Non-VIP users see expireDesc as given rather than a formatted date.
                    mTime.text = v.expireDesc
                    mStatus.text = context.getString(R.string.vip_status_expired)
                }
            }
        }
    }

    /**
     * A single fixed type, since there is only one cell.
     */
    override fun getItemViewType(position: Int): Int = 6

    override fun getItemCount(): Int = 1

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.avatar)
        lateinit var mAvatar: CircleImageView

        @BindView(R.id.name)
        lateinit var mName: TextView

        @BindView(R.id.vip_time)
        lateinit var mTime: TextView

        @BindView(R.id.vip_status)
        lateinit var mStatus: TextView

        @BindView(R.id.vip_card)
        lateinit var mVipCard: View

        init {
            ButterKnife.a(itemView, this)
        }
    }
}
