package com.evbetor.app.ui.payment.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import net.lorrefen.sxyd.app.R

/** The payment dialog's footer: the "view all" row under the dialog's products. */
class PaymentDialogFooter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_payment_dialog_bottom_tips, this, true)
    }
}
