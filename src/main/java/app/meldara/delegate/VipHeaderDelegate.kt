/*
 * Shows the VIP header row: the current user's avatar and name, and either the membership expiry
 * or an invitation to join. The holder is built once, and a tap anywhere on the row sends
 * Event.OPEN with no URL to the SectionListener. Each bind reads the user from ServiceLocator and
 * picks one of three looks: active member, signed-in non-member, or no user. The last two share
 * the same card, button and hint.
 */
package app.meldara.delegate

import com.bumptech.glide.Glide
import android.view.LayoutInflater
import com.velverel.app.ui.meldara.adapter.Event
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.VipHeaderBinding
import app.model.VipInfo
import meldara.VipHeaderHolder
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.evbetor.app.ui.bookdetail.BookDetailHelper
import app.data.util.ServiceLocator
import net.lorrefen.sxyd.app.R
import app.util.AppUtils

class VipHeaderDelegate(
    val vipInfo: VipInfo,
    val listener: SectionListener
) : BaseVipDelegate() {

    /**
     * The only view type here; any other value makes onCreateViewHolder throw.
     */
    override fun getItemViewType(position: Int) = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            2 -> {
                val headerBinding = VipHeaderBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.vip_type_header, parent, false)
                )
                // The binding is stored on the holder right after creation, because
                // onBindViewHolder reads holder.binding.
                VipHeaderHolder(headerBinding.root).also { holder ->
                    holder.binding = headerBinding
                    holder.itemView.setOnClickListener {
                        // A tap on the header opens the VIP page.
                        listener.onClick(Event.OPEN, null)
                    }
                }
            }
            else -> throw IllegalArgumentException("数据类型错误: viewType=$viewType")
        }
    }

    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VipHeaderHolder) {
            // The user is read at every bind, so a rebind after sign-in or sign-out shows the new
            // state.
            val user = ServiceLocator.getCurrentUser()
            with(holder.binding) {
                if (user != null) {
                    // The avatar is circle-cropped and falls back to img_user when loading fails.
                    Glide.with(vipHeaderAvatar).load(user.avatar)
                        .apply(BookDetailHelper.createRequestOptions(R.drawable.img_user).error(R.drawable.img_user).dontAnimate().circleCrop())
                        .into(vipHeaderAvatar)
                    vipHeaderName.text = user.nickname
                    // The expiry time is stored in seconds.
                    val expiryMillis = vipInfo.expiryTime * 1000L
                    // A member needs both the VIP flag and an expiry still in the future; a
                    // flagged user whose expiry has passed gets the non-member look. The Long
                    // multiplier keeps large values intact: 2,000,000,000 s becomes
                    // 2,000,000,000,000 ms, beyond Int range.
                    if (vipInfo.isVip && System.currentTimeMillis() < expiryMillis) {
                        vipHeaderCard.setBackgroundResource(R.drawable.bg_header_vip_opened)
                        vipHeaderOpen.setBackgroundResource(R.drawable.bg_vip_opened)
                        vipHeaderNameImg.visibility = View.VISIBLE
                        // The expiry is shown to the minute in the account_discount_expiry_time
                        // text.
                        vipHeaderTime.text = root.context.getString(
                            R.string.account_discount_expiry_time,
                            AppUtils.formatDate(expiryMillis, "yyyy-MM-dd HH:mm")
                        )
                        // Members see vip_change on the button instead of vip_open.
                        vipHeaderOpen.text = root.context.getString(R.string.vip_change)
                    } else {
                        vipHeaderCard.setBackgroundResource(R.drawable.bg_header_vip_open)
                        vipHeaderOpen.setBackgroundResource(R.drawable.bg_vip_detail_open)
                        vipHeaderNameImg.visibility = View.GONE
                        vipHeaderTime.text = root.context.getString(R.string.vip_open_hint)
                        vipHeaderOpen.text = root.context.getString(R.string.vip_open)
                    }
                } else {
                    // With no user, the avatar is the local ic_vip_img_user drawable, and the name
                    // shows the login hint.
                    val requestManager = Glide.with(vipHeaderAvatar)
                    val requestBuilder = requestManager.asDrawable()
                    requestBuilder.load(R.drawable.ic_vip_img_user)
                        .apply(
                            BookDetailHelper.createRequestOptions(R.drawable.ic_vip_img_user)
                                .error(R.drawable.ic_vip_img_user).dontAnimate().circleCrop()
                        )
                        .into(vipHeaderAvatar)
                    vipHeaderName.text = root.context.getString(R.string.read_need_login_hint)
                    // Card, button, name badge and hint match the non-member branch above.
                    vipHeaderCard.setBackgroundResource(R.drawable.bg_header_vip_open)
                    vipHeaderOpen.setBackgroundResource(R.drawable.bg_vip_detail_open)
                    vipHeaderNameImg.visibility = View.GONE
                    vipHeaderTime.text = root.context.getString(R.string.vip_open_hint)
                    vipHeaderOpen.text = root.context.getString(R.string.vip_open)
                }
            }
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper()
}
