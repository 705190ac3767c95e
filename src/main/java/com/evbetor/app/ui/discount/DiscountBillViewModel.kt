package com.evbetor.app.ui.discount

import androidx.lifecycle.ViewModel
import group.deny.platform_google.payment.GooglePlayPayment
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import com.elritix.data.PurchaseDataRepository
import payment.PaymentClient
import io.reactivex.schedulers.Schedulers
import app.data.util.ServiceLocator
import app.resource.ComponentResource
import app.resource.ErrorState
import com.elritix.data.transform.ExceptionTransform
import outcome.PurchaseInfo

/**
 * Every subscription goes into disposables and is released in onCleared.
 */
class DiscountBillViewModel(private val repo: PurchaseDataRepository,
                            private val paymentClients: Map<String, PaymentClient>, private val platforms: List<String>) : ViewModel() {
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    val readySubject: PublishSubject<Any> = PublishSubject.create()
    val purchaseSubject: BehaviorSubject<List<PurchaseInfo>> = BehaviorSubject.create()
    val purchaseStateSubject: PublishSubject<List<PurchaseInfo>> = PublishSubject.create()
    val purchaseEventSubject: BehaviorSubject<ComponentResource> = BehaviorSubject.create()
    val skuSubject: BehaviorSubject<ComponentResource> = BehaviorSubject.create()

    /** The server order made for the card before the store's purchase flow opens. */
    val paymentOrder: PublishSubject<ComponentResource> = PublishSubject.create()

    /**
     * The server order as a Resource, for observers that take it that way (CreateOrderConsumer
     * passes results on here); a late observer still gets the last one.
     */
    val createOrderResult: BehaviorSubject<app.resource.Resource<model.PurchaseOrder>> = BehaviorSubject.create()

    /**
     * Both streams are wired at construction, so purchaseSubject emissions are forwarded from the
     * start.
     */
    init {
        readyEnv()
        purchaseAction()
    }

    // Uses the only configured platform, otherwise Google Play
    private fun readyEnv() {
        val channel = if (platforms.size == 1) platforms[0] else "googleplay"
        // When no client is registered under the chosen key, readySubject never emits.
        paymentClients[channel]?.let { client ->
            val subscribe = client.ready()
                    .doOnNext { readySubject.onNext(it) }
                    .subscribe()
            disposables.add(subscribe)
        }
    }

    /**
     * Each purchase value is handled on the worker scheduler: purchaseStateSubject gets it first,
     * then purchaseEventSubject.
     */
    private fun purchaseAction() {
        val disposable = purchaseSubject
                .observeOn(Schedulers.io())
                .doOnNext { purchaseStateSubject.onNext(it) }
                .concatMapIterable { it }
                // The server checks each store purchase and credits the card (charge.google).
                .concatMapSingle { complete(it) }
                .doOnNext { purchaseEventSubject.onNext(it) }
                .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * An unknown channel does nothing. An empty result is filtered out, so skuSubject only
     * receives the first SKU of a non-empty list.
     */
    fun queryPlatformSku(skuId: String, channel: String) {
        paymentClients[channel]?.let { client ->
            val subscribe = (client as GooglePlayPayment).delegate.querySkuDetails(1, listOf(skuId))
                    .filter { it.isNotEmpty() }
                    .map { it.first() }
                    .doOnNext { skuSubject.onNext(ComponentResource(it)) }
                    .subscribe({ }, { skuSubject.onNext(error(it)) })
            disposables.add(subscribe)
        }
    }

    /** Makes the server order for the card product [skuId] on [channel]; the answer goes to paymentOrder. */
    fun createOrder(skuId: String, channel: String) {
        paymentOrder.onNext(ComponentResource(app.resource.ComponentStateLoading, null))
        // The card is bought once, as coins are (order type 1), and consumed after the server check.
        val subscribe = repo.createOrder(skuId, channel, 1)
                .map { ComponentResource(it) }
                .onErrorReturn { error(it) }
                .subscribe { it -> paymentOrder.onNext(it) }
        disposables.add(subscribe)
    }

    private fun complete(purchase: PurchaseInfo) =
            repo.completeGooglePlay(ServiceLocator.context().packageName, purchase.productId, purchase.purchaseToken, purchase.orderId, null)
                    .map { ComponentResource(it) }
                    .onErrorReturn { error(it) }

    private fun error(e: Throwable): ComponentResource {
        val resolved = ExceptionTransform.resolveError(e)
        return ComponentResource(ErrorState(resolved.code, resolved.desc), null)
    }
}
