/*
 * Updates the header's discount label from a DiscountInfo and stores a "1" or "0" tag on the
 * discount group for DiscountClickAction to read.
 */
package com.velverel.app.ui.accountcernter

import android.view.View
import model.DiscountInfo as DiscountActionEvent
import net.lorrefen.sxyd.app.R

internal class DiscountInfoObserver(private val fragment: AccountCenterFragment) : (DiscountActionEvent) -> Unit {
    override fun invoke(discount: DiscountActionEvent) {
        // Status 1 and code 0 are both needed; status 1 with code 2, for example, hides the label
        // and tags "0".
        val displayDiscountTag = discount.status == 1 && discount.code == 0
        if (displayDiscountTag) {
            fragment.binding!!.accountCenterHeader.accountCenterDiscountLabel.visibility = View.VISIBLE
            fragment.binding!!.accountCenterHeader.accountCenterDiscountLabel.text =
                fragment.getString(R.string.usr_discount_label_text)
        } else {
            fragment.binding!!.accountCenterHeader.accountCenterDiscountLabel.visibility = View.GONE
        }

        // The tag is read by the discount click action to choose the intent mode
        fragment.binding!!.groupAccountCenterDiscount.tag =
            if (discount.status == 1 && discount.code == 0) "1" else "0"
    }
}
