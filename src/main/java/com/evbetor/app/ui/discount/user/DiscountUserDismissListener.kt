/*
 * Finishes the hosting activity when a dialog closes, but only if autoBack holds true; false or
 * null leaves it open.
 */
package com.evbetor.app.ui.discount.user

import android.content.DialogInterface

class DiscountUserDismissListener(val fragment: DiscountUserFragment) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        with(fragment) {
            if (autoBack.value == true) {
                activity?.finish()
            }
        }
    }

}
