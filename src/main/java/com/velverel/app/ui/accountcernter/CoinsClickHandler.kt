/*
 * Runs the coins action only through the fragment's logged-in check, ignoring its Unit argument.
 */
package com.velverel.app.ui.accountcernter

class CoinsClickHandler(
    private val fragment: AccountCenterFragment,
) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        fragment.runIfLoggedIn(CoinsClickAction(fragment))
    }
}
