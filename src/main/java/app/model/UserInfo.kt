package app.model

/**
 * The signed-in user with balance and check-in state, also kept as a login-history entry. Some
 * screens read the same values under other names: name and nick for nickname, userId for id,
 * avatarUrl for avatar, phone for mobile, isCheckedIn and signedIn for checkedIn, premium for
 * paidPremium, dedicatedPremium for giftPremium, expireTime for vipExpiry, nickName for nickname, avatarIndex for loginType; isEmailBound
 * tells whether an e-mail is bound. balance is coin plus
 * both kinds of premium.
 */
data class UserInfo(
    @JvmField val id: Int,
    @JvmField val nickname: String,
    @JvmField val avatar: String,
    @JvmField val mobile: String = "",
    @JvmField val email: String = "",
    @JvmField val coin: Int = 0,
    @JvmField val paidPremium: Int = 0,
    @JvmField val giftPremium: Int = 0,
    @JvmField val bonusCoin: Int = 0,
    @JvmField val checkedIn: Boolean = false,
    @JvmField val vipLevel: Int = 0,
    @JvmField val vipExpiry: Long = 0L,
    @JvmField val firstLogin: Boolean = false,
    @JvmField val loginType: Int = 0,
    @JvmField val date: Long = 0L,
    @JvmField val reductionCoin: Int = 0,
    @JvmField val voucher: Int = 0,
    @JvmField val loginTime: Long = 0L,
) {
    @JvmField val name: String = nickname
    @JvmField val nick: String = nickname
    @JvmField val userId: Int = id
    @JvmField val avatarUrl: String = avatar
    @JvmField val phone: String = mobile
    @JvmField val premium: Int = paidPremium
    @JvmField val dedicatedPremium: Int = giftPremium
    @JvmField val balance: Int = coin + paidPremium + giftPremium
    @JvmField val isCheckedIn: Boolean = checkedIn
    @JvmField val signedIn: Boolean = checkedIn
    @JvmField val expireTime: Long = vipExpiry
    @JvmField val nickName: String = nickname
    @JvmField val avatarIndex: Int = loginType
    @JvmField val isEmailBound: Boolean = email.isNotEmpty()
}
