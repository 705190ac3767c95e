package com.evbetor.app.ui.payment

import androidx.lifecycle.ViewModel
import app.data.util.ServiceLocator
import app.model.ActResponse
import app.model.PaymentChannel
import app.model.PaymentOrder
import app.model.PaymentResult
import app.resource.ComponentStateEmpty
import app.resource.ComponentStateLoading
import app.resource.ErrorState
import app.resource.Resource
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.PurchaseOrder
import model.Sku
import outcome.PurchaseInfo
import payment.PaymentClient
import resource.ComponentStateSuccess

/**
 * Holds the payment state subjects and subscriptions. Construction already requests payment
 * channels and wires the purchase and order-completion streams.
 *
 * The flow: channels (channel.list) -> products of the chosen channel (charge.list) -> an order on
 * the server (order.create, see PaymentItemClickListener) -> the store's purchase flow -> the
 * purchase is kept locally, then completed on the server (charge.google / charge.huawei) -> the
 * screen consumes it and announces PAY_RESULT.
 */
class PaymentViewModel(
    val paymentClients: Map<String, PaymentClient>,
    val platforms: List<String>,
    val bookId: String?
) : ViewModel() {

    val disposables = CompositeDisposable()
    val repository = ServiceLocator.providePaymentRepository()

    /** The platform and channel code in use, once the channels are known. */
    val restoreSubject: BehaviorSubject<Resource<Pair<String, String>>> = BehaviorSubject.create()
    val channelsSubject: BehaviorSubject<List<PaymentChannel>> = BehaviorSubject.create()
    val productListSubject: BehaviorSubject<Resource<List<Sku>>> = BehaviorSubject.create()
    val paymentOrderSubject: PublishSubject<Resource<PaymentOrder>> = PublishSubject.create()
    val paymentResultSubject: PublishSubject<Resource<PaymentResult>> = PublishSubject.create()

    /** Purchases the store took, to be completed on the server. */
    val purchasesSubject: PublishSubject<List<PurchaseInfo>> = PublishSubject.create()

    /** The same purchases once they are kept locally. */
    val purchaseCompleteSubject: PublishSubject<List<PurchaseInfo>> = PublishSubject.create()
    val completeOrderSubject: PublishSubject<PurchaseOrder> = PublishSubject.create()
    val actOperationSubject: PublishSubject<ActResponse> = PublishSubject.create()

    private var channelSubscription: Disposable? = null
    private var channelsSubscription: Disposable? = null

    init {
        // The first channel request does not force a refresh.
        requestPaymentChannels(false)
        // Each purchase token is kept with its sku and channel before the server is asked, so a
        // purchase that cannot be completed now is found again by the next restore.
        disposables.add(
            purchasesSubject
                .observeOn(Schedulers.io())
                .doOnNext { purchases ->
                    purchases.forEach { repository.upsertPaymentOrder(it.productId, it.purchaseToken, it.channel) }
                }
                .subscribe({ purchaseCompleteSubject.onNext(it) }, Throwable::printStackTrace)
        )
        // Orders are completed one at a time; each answer, paid or refused, reaches the screen.
        disposables.add(
            completeOrderSubject
                .concatMapSingle { order ->
                    completeOrder(order)
                        .map { result ->
                            result.setChannel(order.channel)
                            Resource<PaymentResult>(ComponentStateSuccess, result)
                        }
                        .onErrorReturn { errorResource(it) }
                }
                .subscribe({ paymentResultSubject.onNext(it) }, Throwable::printStackTrace)
        )
    }

    /** The server's check of a store purchase: Huawei's for "huawei", Google Play's otherwise. */
    private fun completeOrder(order: PurchaseOrder): Single<PaymentResult> =
        if (order.channel.equals("huawei", ignoreCase = true)) {
            repository.completeHuaWei(order.packageName, order.sku, order.purchaseToken, order.orderId, bookId, order.channel)
        } else {
            repository.completeGooglePlay(order.packageName, order.sku, order.purchaseToken, order.orderId, bookId)
        }

    /**
     * Disposes everything added to disposables, including subscriptions from
     * fetchProductsByChannel and order creation.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    /** Reloads the channels and, through them, the products. */
    fun refresh() {
        requestPaymentChannels(true)
    }

    /** The channel request in flight, which a pull-to-refresh detaches before it asks again. */
    val requestDisposable: Disposable? get() = channelsSubscription

    /** Asks for the channels again and, through them, their products; [forced] skips the cache. */
    fun fetchProducts(forced: Boolean) {
        requestPaymentChannels(forced)
    }

    fun fetchProductsByChannel(
        channelCode: String,
        channelName: String,
        post: Boolean
    ) {
        // With post false no loading state is emitted, so observers keep the previous value.
        if (post)
            productListSubject.onNext(Resource(ComponentStateLoading, null))
        // Only the newest product request is kept.
        channelSubscription?.let { disposables.remove(it) }
        // The products and their prices come from the server for every channel; the store's own
        // connection is only needed once one is bought.
        val disposable = repository.getProductList(channelCode, "app")
            .map { products -> products.map { Sku(it, null) } }
            .subscribe({ skus ->
                productListSubject.onNext(
                    if (skus.isEmpty()) Resource(ComponentStateEmpty, null) else Resource(ComponentStateSuccess, skus)
                )
            }, { productListSubject.onNext(errorResource(it)) })
        channelSubscription = disposable
        disposables.add(disposable)
    }

    fun requestPaymentChannels(forced: Boolean) {
        productListSubject.onNext(Resource(ComponentStateLoading, null))
        // Detaching the previous subscription first keeps only the newest channel request tracked
        // when this is called repeatedly.
        channelsSubscription?.let { disposables.remove(it) }
        val disposable = repository.getPaymentChannels("google", forced)
            .subscribe({ channels ->
                val usable = channels.data
                channelsSubject.onNext(usable)
                val chosen = usable.firstOrNull { it.defaultChannel } ?: usable.firstOrNull()
                if (chosen == null) {
                    productListSubject.onNext(Resource(ComponentStateEmpty, null))
                } else {
                    restoreSubject.onNext(Resource(ComponentStateSuccess, Pair(chosen.platform, chosen.code)))
                    fetchProductsByChannel(chosen.code, chosen.name, false)
                }
            }, { productListSubject.onNext(errorResource(it)) })
        channelsSubscription = disposable
        disposables.add(disposable)
    }

    /** Creates the server order for [productId] on [channel]; the screen starts the purchase with it. */
    fun createOrder(productId: String, channel: String, paymentType: String, countryCode: String) {
        paymentOrderSubject.onNext(Resource(ComponentStateLoading, null))
        disposables.add(
            repository.createOrder(productId, channel, 1, bookId, paymentType, countryCode)
                .map { Resource<PaymentOrder>(ComponentStateSuccess, it) }
                .onErrorReturn { errorResource(it) }
                .subscribe { it -> paymentOrderSubject.onNext(it) }
        )
    }

    /** Remembers the channel a sku is bought through. */
    fun submitSkuChannel(skuId: String, channel: String) {
        disposables.add(
            Completable.fromAction { repository.store.cache.putString("sku_channel:$skuId", channel) }
                .subscribeOn(Schedulers.io())
                .subscribe()
        )
    }

    private fun <T> errorResource(e: Throwable): Resource<T> {
        val error = ExceptionTransform.resolveError(e)
        return Resource(ErrorState(error.code, error.desc), error.desc, null)
    }
}
