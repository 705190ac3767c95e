package com.velverel.app.ui.accountcernter

/**
 * Read history click callback that hands a new ReadHistoryClickAction to runIfLoggedIn.
 */
class ReadHistoryClickHandler(private val fragment: AccountCenterFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.runIfLoggedIn(ReadHistoryClickAction(fragment))
    }
}
