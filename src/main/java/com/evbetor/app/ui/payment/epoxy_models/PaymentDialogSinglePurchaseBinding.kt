/*
 * A zero-argument function object that, when invoked, inflates the single-purchase layout for the
 * payment dialog with no parent and attachToRoot false. The constructor's purchase argument is not
 * kept.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import app.binding.PurchaseNowBinding
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import net.lorrefen.sxyd.app.R

internal class PaymentDialogSinglePurchaseBinding(private val context: Context, purchase: PaymentDialogSinglePurchase) :
    Lambda<PurchaseNowBinding>(0), Function0<PurchaseNowBinding> {

    // Inflates the layout, but never returns a binding: it always throws
    override operator fun invoke(): PurchaseNowBinding {
        LayoutInflater.from(context)
            .inflate(R.layout.item_payment_dialog_single_purchase, null, false)
        throw NullPointerException()
    }
}
