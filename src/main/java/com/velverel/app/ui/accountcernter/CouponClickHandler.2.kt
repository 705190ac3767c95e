package com.velverel.app.ui.accountcernter

class CouponClickHandler(
    private val fragment: AccountCenterFragment,
) : (Unit) -> Unit {

    /**
     * The Unit argument is ignored; CouponClickAction is handed to runIfLoggedIn.
     */
    override fun invoke(p1: Unit) {
        fragment.runIfLoggedIn(CouponClickAction(fragment))
    }
}
