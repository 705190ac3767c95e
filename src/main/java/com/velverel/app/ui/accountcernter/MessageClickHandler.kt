/*
 * Message click callback that passes a new MessageClickAction to runIfLoggedIn instead of
 * navigating directly.
 */
package com.velverel.app.ui.accountcernter

class MessageClickHandler(private val fragment: AccountCenterFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.runIfLoggedIn(MessageClickAction(fragment))
    }
}
