/*
 * Ignores its Int and returns true only when the pending count is above zero.
 */
package com.velverel.app.ui.accountcernter

import app.data.util.ServiceLocator

object DiscountUpdateFilter : (Int) -> Boolean {

    override fun invoke(p1: Int): Boolean {
        return ServiceLocator.getPendingCount() > 0
    }
}
