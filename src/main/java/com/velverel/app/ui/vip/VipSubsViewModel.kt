package com.velverel.app.ui.vip

import androidx.lifecycle.ViewModel
import androidx.work.impl.s_2
import com.velverel.app.ui.bookshelf.shelf.ShelfCallbacks
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.SystemDataRepository
import com.elritix.data.VipDataRepository
import io.reactivex.disposables.CompositeDisposable
import payment.PaymentClient
import app.resource.ComponentResource
import app.resource.ComponentStateLoading

class VipSubsViewModel(
    private val paymentClients: Map<String, PaymentClient>,
    private val platforms: List<String>,
    private val repo: PurchaseDataRepository,
    private val vipRepository: VipDataRepository,
    private val systemRepo: SystemDataRepository
) : ViewModel() {

    /**
     * Key used in paymentClients when platforms does not hold exactly one entry.
     */
    private val defaultPlatform = "googleplay"

    private val disposables = CompositeDisposable()
    private val purchaseResultSubject = s_2.n("create(...)")
    val purchaseResult
        get() = purchaseResultSubject

    private val productsSubject = s_2.m("create(...)")
    val products
        get() = productsSubject
    private val subscriptionSubject = s_2.m("create(...)")
    val subscription
        get() = subscriptionSubject

    private val eventSubject = s_2.m("create(...)")
    val event
        get() = eventSubject

    private val messageSubject = s_2.m("create(...)")
    val message
        get() = messageSubject

    /**
     * Runs at construction, so the payment client's readiness subscription starts before any
     * caller uses this model.
     */
    init {
        readyEnv()
    }

    override fun onCleared() {
        disposables.e()
    }

    fun completeGooglePlaySubscription(
        packageName: String,
        sku: String,
        purchaseToken: String,
        skuType: String?
    ) {
        // Loading is emitted first so observers see the pending state before the repository call
        // finishes.
        purchaseResultSubject.onNext(ComponentResource(ComponentStateLoading, null))
        // onErrorReturn turns a failure into a value, so the success hook runs for both outcomes.
        val disposable = repo.completeGooglePlaySubscription(packageName, sku, purchaseToken, skuType)
            .map<ComponentResource>(completeGooglePlaySubscriptionDisposable1)
            .onErrorReturn(ShelfCallbacks(9))
            .doOnSuccess(completeGooglePlaySubscriptionDisposable3(this))
            .subscribe()
        disposables.b(disposable)
    }

    private fun readyEnv() {
        // With zero or several platforms the default is used; a platform without a client skips
        // readiness.
        val platform = if (platforms.size == 1) platforms[0] else defaultPlatform
        paymentClients[platform]?.let { client ->
            disposables.b(
                client
                    .ready()
                    .doOnSubscribe(readyEnvSubscribe1(this, client))
                    .subscribe()
            )
        }
    }

    fun savePurchaseToken(token: String) {
        // The key includes store.balance, so a balance of 5 stores under
        // "subscription_purchase_token:5".
        systemRepo.store.cache.putString(
            "subscription_purchase_token:" + systemRepo.store.balance,
            token
        )
    }

}
