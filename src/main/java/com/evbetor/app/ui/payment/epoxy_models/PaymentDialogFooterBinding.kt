/*
 * A zero-argument function object that, when invoked, inflates the payment dialog's bottom-tips
 * layout with no parent and attachToRoot false. The constructor's footer argument is not kept.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import app.binding.ViewAllBinding
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import net.lorrefen.sxyd.app.R

internal class PaymentDialogFooterBinding(private val context: Context, footer: PaymentDialogFooter) :
    Lambda<ViewAllBinding>(0), Function0<ViewAllBinding> {

    // Inflates the layout, but never returns a binding: it always throws
    override operator fun invoke(): ViewAllBinding {
        LayoutInflater.from(context)
            .inflate(R.layout.item_payment_dialog_bottom_tips, null, false)
        throw NullPointerException()
    }
}
