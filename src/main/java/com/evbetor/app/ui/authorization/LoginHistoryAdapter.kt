/*
 * Binds rows for a BaseQuickAdapter in one of two modes fixed by the constructor: login-history
 * entries from UserInfo, or discount savings entries from DiscountReductionInfoDetail. The data
 * field holds mode-specific state, either an icon table or the owning dialog. convert casts both
 * that field and each item according to viewType, so the items added must match the constructor
 * used.
 */
package com.evbetor.app.ui.authorization

import android.content.Context
import androidx.core.text.HtmlCompat
import com.evbetor.app.ui.discount.DiscountListDialog
import app.model.DiscountReductionInfoDetail
import app.util.AppUtils
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.model.UserInfo
import net.lorrefen.sxyd.app.R

class LoginHistoryAdapter : BaseQuickAdapter<Any, BaseViewHolder> {
    private val viewType: Int
    private val data: Any
    constructor(context: Context): super(R.layout.item_login_history, ArrayList()) {
        viewType = 0
        // The array is indexed by UserInfo.loginType, so valid types are 0 to 7. For example,
        // loginType 3 selects ic_user_info_google, and a value outside that range throws
        // ArrayIndexOutOfBoundsException.
        data = arrayOf(android.R.drawable.screen_background_light_transparent, R.drawable.ic_user_info_line, R.drawable.ic_user_info_line, R.drawable.ic_user_info_google, R.drawable.ic_user_info_facebook, R.drawable.ic_user_info_email, R.drawable.ic_user_info_email, R.drawable.ic_user_info_email)
    }
    constructor(dialog: DiscountListDialog): super(R.layout.item_dialog_discount_save_detail) {
        viewType = 1
        data = dialog
    }
    override fun convert(holder: BaseViewHolder, data: Any) {
        when (viewType) {
            0 -> {
                data as UserInfo
                holder.setText(R.id.login_history_name,data.nickname).setText(R.id.login_history_id,"ID:"+data.userId)
                val head = holder.getView<ImageView>(R.id.login_history_avatar)
                val loginType = holder.getView<AppCompatImageView>(R.id.login_history_image)
                // Glide shows img_sign_user while the avatar loads and also when the avatar URL
                // fails.
                Glide.with(head)
                    .load(data.avatarUrl)
                    .placeholder(R.drawable.img_sign_user)
                    .error(R.drawable.img_sign_user)
                    .into(head)
                loginType.setImageResource((this.data as Array<Int>)[data.loginType])
            }
            else -> {
                data as DiscountReductionInfoDetail
                // date is multiplied by 1000 before formatting, so it is read as seconds: date 90
                // becomes 90000 milliseconds.
                holder.setText(R.id.item_detail_time, AppUtils.formatDate(data.date * 1000L, "yyyy-MM-dd"))
                    .setText(R.id.item_detail_coin, HtmlCompat.fromHtml(String.format((this.data as DiscountListDialog).context.getString(
                        R.string.discount_product_detail_save_coin), data.reductionCoin), HtmlCompat.FROM_HTML_MODE_LEGACY))
            }
        }
    }
}
