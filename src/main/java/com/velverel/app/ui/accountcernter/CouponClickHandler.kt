package com.velverel.app.ui.accountcernter

internal class CouponClickHandler(
    private val fragment: AccountCenterFragment,
    private val vouchers: Boolean = false,
) : (Unit) -> Unit {
    /**
     * The Unit argument is ignored; the coupon action only runs through runIfLoggedIn, not
     * directly.
     */
    override fun invoke(it: Unit) {
        fragment.runIfLoggedIn(CouponClickAction(fragment, vouchers))
    }
}
