/*
 * Routes the discount click through runIfLoggedIn, which receives DiscountClickAction to run.
 */
package com.velverel.app.ui.accountcernter

internal class DiscountClickHandler(private val fragment: AccountCenterFragment) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        fragment.runIfLoggedIn(DiscountClickAction(fragment))
    }
}
