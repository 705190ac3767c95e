package com.velverel.app.ui.accountcernter

import android.graphics.Color
import android.view.View
import androidx.databinding.g_2
import com.evbetor.app.ui.bookdetail.BookDetailHelper
import app.model.UserInfo
import net.lorrefen.sxyd.app.R

internal class UserSetUpHandler(private val receiver: AccountCenterFragment) : (UserInfo) -> Unit {

    override fun invoke(userInfo: UserInfo) {
        val binding = receiver.binding!!
        com.bumptech.glide.b_2.b(receiver.context)
            .d(receiver)
            .l(userInfo.avatar)
            .a(
                BookDetailHelper.createRequestOptions(R.drawable.img_user)
                    .g(R.drawable.img_user)
                    .h()
                    .f()
            )
            .E(binding.header.avatar)
        // An empty nickname falls back to the fixed default name.
        binding.header.nameText.text = userInfo.nickname.ifEmpty { "书友" }
        // An id of 0 leaves just "ID:" with no number, while id 1234 gives "ID:1234".
        binding.header.idText.text = "ID:" + userInfo.id.let { if (it == 0) "" else "$it" }

        binding.header.idText.setTextColor(Color.parseColor("#FF7081")) //设置 ”ID: xxxx“ 的颜色
        val coin = receiver.getString(R.string.account_center_user_coin_unit)
            .format(userInfo.coin.toString())
        binding.coinText.text = coin

        val pay = userInfo.paidPremium
        val gift = userInfo.giftPremium
        // Premium text is "0" when both counts are zero, e.g. paid 5 and gift 0 gives "5", paid 5
        // and gift 3 gives "5+3", and paid 0 and gift 3 gives "0+3".
        val p = when {
            pay + gift == 0 -> "0"
            gift == 0 -> "$pay"
            else -> "%d+%d".format(pay, gift)
        }
        val premium = receiver.getString(R.string.account_center_user_premium_unit).format(p)
        binding.premiumText.text = premium

        binding.header.checkInText.text =
            receiver.getString(if (userInfo.checkedIn) R.string.status_text_checked_in else R.string.status_text_check_in)

        binding.header.accountCenterHeaderIdCopy.visibility = View.VISIBLE
        binding.header.checkInLayout.visibility = View.VISIBLE

        // Clicking the copy button copies the user's id
        val disposable =
            g_2.b(binding.header.accountCenterHeaderIdCopy).f(
                FunctionConsumer(UserIdCopyHandler(receiver, userInfo), 17),
                io.reactivex.internal.functions.c_2.e,
                io.reactivex.internal.functions.c_2.d,
            )
        // The subscription is registered with the fragment's disposables so it is released
        // together with them.
        receiver.disposables.b(disposable)
    }
}
