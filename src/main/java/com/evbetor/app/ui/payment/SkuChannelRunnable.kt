/*
 * An Rx Action that, when run, saves a sku's channel in the store cache of the owning view model.
 * A kind of 0 casts the owner to PaymentViewModel, and any other kind casts it to
 * PaymentDialogViewModel.
 */
package com.evbetor.app.ui.payment

import androidx.lifecycle.ViewModel as p1_2
import com.evbetor.app.ui.payment.dialog.PaymentDialogViewModel
import io.reactivex.functions.Action

class SkuChannelRunnable(
    private val owner: p1_2,
    private val skuId: String,
    private val channel: String,
    private val kind: Int
) : Action {
    override fun run() {
        when (kind) {
            // A kind that doesn't match the owner's class throws ClassCastException only when run.
            0 -> {
                (owner as PaymentViewModel).repository.store.cache.saveSkuChannel(skuId, channel)
            }
            else -> {
                (owner as PaymentDialogViewModel).repository.store.cache.saveSkuChannel(skuId, channel)
            }
        }

    }
}
