package com.evbetor.app.ui

import androidx.lifecycle.ViewModel
import androidx.work.impl.s_2
import com.elritix.data.PurchaseDataRepository
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.internal.operators.observable.q_2
import payment.PaymentClient
import schedulers.IoScheduler
import java.util.LinkedHashMap

class RestoreBillViewModel(
    @JvmField val repo: PurchaseDataRepository,
    @JvmField val paymentClients: LinkedHashMap<String, PaymentClient>
) : ViewModel() {
    @JvmField
    val subject: io.reactivex.subjects.f = s_2.n("create(...)")

    @JvmField
    val disposables = io.reactivex.disposables.a_2()

    init {
        // Orders are processed on the IO scheduler because the order id lookup runs a blocking
        // database query.
        val source = subject.c(IoScheduler.scheduler)
        // The stages run in order: stored order id lookup, completion per channel, then purchase
        // consumption.
        val withOrderId = q_2(source, LambdaDispatcher(RestoreOrderMapper(this), 8), 2)
        val completed = q_2(withOrderId, LambdaDispatcher(CompleteOrderFlow(this), 9), 1)
        val action = io.reactivex.internal.functions.c_2.d
        disposables.b(k_2(completed, LambdaDispatcher(RestoreResultHandler(this), 10), action).e())
    }

    public override fun onCleared() {
        // Disposing stops the restore pipeline once the view model is cleared.
        disposables.e()
    }
}
