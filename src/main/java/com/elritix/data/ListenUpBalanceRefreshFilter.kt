package com.elritix.data

import com.elritix.data.transform.ValueHolder

/**
 * Lets a balance refresh through only when BalanceRefreshSubscriber found a logged-in token.
 */
internal object ListenUpBalanceRefreshFilter : (Any) -> Boolean {
    override fun invoke(event: Any): Boolean = (event as ValueHolder).value == true
}
