/*
 * Fills the account header from a UserInfo: avatar via Glide, nickname, ID, coin and premium
 * counts and check-in text, then shows the copy and lottery views. Each call also subscribes a
 * fresh click stream on the ID copy button and adds it to the fragment's disposables.
 */
package com.velverel.app.ui.accountcernter

import android.graphics.Color
import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import com.bumptech.glide.request.RequestOptions
import app.model.UserInfo
import net.lorrefen.sxyd.app.R

internal class UserSetUpHandler(private val receiver: AccountCenterFragment) : (UserInfo) -> Unit {

    override fun invoke(userInfo: UserInfo) {
        val binding = receiver.binding!!
        // The request manager is taken for the fragment, so Glide ties the load to the fragment's
        // lifecycle; the user placeholder shows while loading and on error.
        com.bumptech.glide.Glide.get(receiver.requireContext()).requestManagerRetriever
            .get(receiver)
            .load(userInfo.avatar)
            .apply(
                RequestOptions().placeholder(R.drawable.img_user)
                    .error(R.drawable.img_user)
                    .centerCrop()
                    .dontAnimate()
            )
            .into(binding.accountCenterHeader.accountCenterHeaderAvatar)
        // An empty nickname falls back to a fixed default name.
        binding.accountCenterHeader.accountCenterHeaderNick.text = userInfo.nickname.ifEmpty { "书友" }
        // An id of 0 shows just "ID:"; id 123 shows "ID:123".
        binding.accountCenterHeader.accountCenterHeaderId.text = "ID:" + userInfo.id.let { if (it == 0) "" else "$it" }

        binding.accountCenterHeader.accountCenterHeaderId.setTextColor(Color.parseColor("#FF7081")) //设置 ”ID: xxxx“ 的颜色
        val coin = receiver.getString(R.string.account_center_user_coin_unit)
            .format(userInfo.coin.toString())
        binding.accountCenterCoin.text = coin

        val pay = userInfo.paidPremium
        val gift = userInfo.giftPremium
        // Shows the paid count, or paid+gift when gift is nonzero: paid 5, gift 0 gives "5"; paid
        // 5, gift 3 gives "5+3"; both 0 gives "0".
        val p = when {
            pay + gift == 0 -> "0"
            gift == 0 -> "$pay"
            else -> "%d+%d".format(pay, gift)
        }
        val premium = receiver.getString(R.string.account_center_user_premium_unit).format(p)
        binding.accountCenterPremium.text = premium

        binding.accountCenterHeader.sign.text =
            receiver.getString(if (userInfo.checkedIn) R.string.status_text_checked_in else R.string.status_text_check_in)

        binding.accountCenterHeader.accountCenterHeaderIdCopy.visibility = View.VISIBLE
        binding.accountCenterHeader.lottery.visibility = View.VISIBLE

        // Clicking the copy button copies the user's id
        val disposable =
            binding.accountCenterHeader.accountCenterHeaderIdCopy.clicks().subscribe(
                Consumer(CopyUserIdAction(receiver, userInfo)),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
            )
        receiver.disposables.add(disposable)
    }
}
