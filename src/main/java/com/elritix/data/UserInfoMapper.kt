package com.elritix.data

import app.model.UserInfo
import com.elritix.data.network.model.UserModel
import entity.User

/** The server's profile as the screens show it. */
internal fun UserModel.toUser(): UserInfo = UserInfo(
    id = id,
    nickname = nick,
    avatar = avatar,
    mobile = mobile,
    email = email,
    coin = coin,
    paidPremium = premium,
    giftPremium = dedicatedPremium,
    bonusCoin = premium,
    checkedIn = checkIn,
    vipLevel = vipLevel,
    vipExpiry = vipExpiry.toLong(),
    firstLogin = firstLogin,
    date = regTime.toLong()
)

/**
 * The logged-in account: its kept profile (or just the login row's id and name when none is kept),
 * with the balance Room last stored ([balance] = coin, bonus, voucher) over the profile's. The login
 * row's nickname, when it has one, stands over the profile's: the nickname screen writes it there.
 */
internal fun User.toUserInfo(profile: UserModel?, balance: IntArray?): UserInfo {
    // loginTime is the login row's time in seconds.
    val info = (profile?.toUser() ?: UserInfo(id = uid, nickname = nickname, avatar = "")).copy(loginTime = lastLoginTime)
        .let { if (nickname.isEmpty()) it else it.copy(nickname = nickname) }
    if (balance == null) return info
    return info.copy(coin = balance[0], paidPremium = balance[1], bonusCoin = balance[1], voucher = balance[2])
}
