/*
 * Opens the discount screen with a mode chosen from the tag that DiscountInfoObserver writes on
 * the discount group.
 */
package com.velverel.app.ui.accountcernter

import intents.DiscountIntents

internal class DiscountClickAction(private val fragment: AccountCenterFragment) : () -> Unit {
    override fun invoke() {
        val mode = fragment.binding!!.groupAccountCenterDiscount.tag ?: "0"
        // Tag "1" passes false; "0" or an unset tag passes true.
        if (mode == "1") {
            fragment.startActivity(DiscountIntents.create(fragment.requireContext(), false))
        } else {
            fragment.startActivity(DiscountIntents.create(fragment.requireContext(), true))
        }
    }
}
