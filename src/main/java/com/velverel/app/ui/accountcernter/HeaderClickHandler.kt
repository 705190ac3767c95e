/*
 * Header click callback: ignores its Unit argument and hands a new UserHeaderClickAction to the
 * fragment's runIfLoggedIn.
 */
package com.velverel.app.ui.accountcernter

class HeaderClickHandler(private val fragment: AccountCenterFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.runIfLoggedIn(UserHeaderClickAction(fragment))
    }
}
