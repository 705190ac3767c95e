/*
 * Restores unfinished purchases. Orders pushed into the subject move to the io scheduler, get
 * their stored order id, are completed with the backend one at a time, and are then consumed by
 * their payment client. All subscriptions share one CompositeDisposable, which onCleared disposes.
 */
package com.evbetor.app.ui

import androidx.lifecycle.ViewModel
import com.elritix.data.PurchaseDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import model.PurchaseOrder
import payment.PaymentClient
import java.util.LinkedHashMap

class RestoreBillViewModel(
    @JvmField val repo: PurchaseDataRepository,
    @JvmField val paymentClients: LinkedHashMap<String, PaymentClient>
) : ViewModel() {
    @JvmField
    val subject: PublishSubject<PurchaseOrder> = PublishSubject.create()

    @JvmField
    val disposables = CompositeDisposable()

    init {
        val source = subject.observeOn(Schedulers.io())
        val withOrderId = source.map(RestoreOrderMapper(this))
        // concatMapSingle waits for each completion before starting the next one, which keeps
        // orders in arrival order. An error at any step ends the whole pipeline and is only
        // printed.
        val completed = withOrderId.concatMapSingle(CompleteOrderFlow(this))
        disposables.add(completed.subscribe(RestoreResultHandler(this), Throwable::printStackTrace))
    }

    public override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Asks each payment client for the purchases it still holds, once its billing connection
     * answers; they come back through MainActivity.onRestorePurchases into [subject].
     */
    fun restoreBills() {
        paymentClients.values.forEach { client ->
            disposables.add(client.ready().take(1).subscribe(RestoreSubscribeCallback(client), Throwable::printStackTrace))
        }
    }
}
