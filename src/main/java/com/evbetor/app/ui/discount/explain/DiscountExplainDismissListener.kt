/*
 * Closes the activity when the dialog is dismissed, but only if the fragment's autoBack value is
 * true; null counts as false.
 */
package com.evbetor.app.ui.discount.explain

import android.content.DialogInterface

class DiscountExplainDismissListener(private val fragment: DiscountExplainFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        fragment.run {
            if (autoBack.value == true)
                activity?.finish()
        }
    }
}
