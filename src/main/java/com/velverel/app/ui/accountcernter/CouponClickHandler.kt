package com.velverel.app.ui.accountcernter

internal class CouponClickHandler(private val fragment: AccountCenterFragment) :
    (Unit) -> Unit {
    /**
     * The coupon action only runs through runIfLoggedIn, not directly.
     */
    override fun invoke(it: Unit) {
        fragment.runIfLoggedIn(CouponClickAction(fragment))
    }
}
