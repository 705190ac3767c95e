/*
 * Holds the VIP subscription screen's state as Rx subjects. Construction runs readyEnv, which
 * picks a payment client and loads the page data into envSubject, subscriptionSubject and
 * productsSubject. completeGooglePlaySubscription reports loading then the outcome on
 * purchaseResultSubject. Errors are turned into ComponentResource values, so observers see
 * failures as items rather than stream errors. Every subscription goes into disposables, released
 * in onCleared.
 */
package com.velverel.app.ui.vip

import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.model.UserVipInfo
import com.velverel.app.ui.bookshelf.shelf.ShelfCallbacks
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.SystemDataRepository
import com.elritix.data.VipDataRepository
import io.reactivex.disposables.CompositeDisposable
import payment.PaymentClient
import app.resource.ComponentResource
import app.resource.ComponentStateLoading

class VipSubsViewModel(
    val paymentClients: Map<String, PaymentClient>,
    val platforms: List<String>,
    val repo: PurchaseDataRepository,
    private val vipRepository: VipDataRepository,
    private val systemRepo: SystemDataRepository
) : ViewModel() {

    /**
     * Key used to look up the payment client when platforms does not hold exactly one entry.
     */
    private val defaultPlatform = "googleplay"

    val disposables = CompositeDisposable()
    /**
     * Behavior subjects replay their latest value to each new observer; the Publish subjects below
     * only deliver values sent after subscribing.
     */
    val purchaseResultSubject = BehaviorSubject.create<ComponentResource>()
    val purchaseResult
        get() = purchaseResultSubject

    val productsSubject = BehaviorSubject.create<List<String>>()
    val products
        get() = productsSubject
    val subscriptionSubject = BehaviorSubject.create<ComponentResource>()
    val subscription
        get() = subscriptionSubject

    val eventSubject = PublishSubject.create<ComponentResource>()
    val event
        get() = eventSubject

    private val messageSubject = PublishSubject.create<Any>()
    val message
        get() = messageSubject

    /** The page: the user's VIP state with the plans on sale, or the error that stopped it. */
    val envSubject = BehaviorSubject.create<ComponentResource>()

    init {
        readyEnv()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun completeGooglePlaySubscription(
        packageName: String,
        sku: String,
        purchaseToken: String,
        skuType: String?
    ) {
        // Loading is pushed before the call, so observers see it first; success or converted
        // failure then replaces it on the same subject.
        purchaseResultSubject.onNext(ComponentResource(ComponentStateLoading, null))
        val disposable = repo.completeGooglePlaySubscription(packageName, sku, purchaseToken, skuType)
            .map<ComponentResource> { ComponentResource(it) }
            .onErrorReturn { ShelfCallbacks(9).apply(it) as ComponentResource }
            .doOnSuccess { purchaseResultSubject.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    fun readyEnv() {
        // With exactly one platform that one is used; with zero or several the default key
        // applies. A missing client means nothing loads and envSubject stays empty.
        val platform = if (platforms.size == 1) platforms[0] else defaultPlatform
        paymentClients[platform]?.let { client ->
            disposables.add(
                client
                    .ready()
                    .doOnSubscribe { requestVipPage(client) }
                    .subscribe()
            )
        }
    }

    /**
     * Stores the token under a key built from a prefix plus systemRepo.store.balance, so a second
     * call with the same balance overwrites the first.
     */
    fun savePurchaseToken(token: String) {
        systemRepo.store.cache.putString(
            "subscription_purchase_token:" + systemRepo.store.balance,
            token
        )
    }

    /**
     * Loads the page when the payment client is first watched: the user's VIP state (myvip.detail)
     * and the plans on sale for the client's channel, whose product ids filter the store's results.
     */
    private fun requestVipPage(client: PaymentClient) {
        // Both subjects show loading before the combined request starts.
        envSubject.onNext(ComponentResource(ComponentStateLoading, null))
        subscriptionSubject.onNext(ComponentResource(ComponentStateLoading, null))
        val owner = vipRepository.getUserVipOwner().map {
            UserVipInfo(it.isVip, it.renewRef, it.renewToken, it.expiryTime, it.isSubscribed, it.isOtherPlatform, it.platform, it.skuId, it.desc)
        }
        // zip needs both requests to succeed; either failure goes to the error handler. There is
        // no observeOn, so results are emitted on the io thread.
        disposables.add(
            Single.zip(owner, vipRepository.getUserVipDetail(client.platform)) { info, detail -> VipPage(info, detail) }
                .subscribeOn(Schedulers.io())
                .subscribe({ page ->
                    productsSubject.onNext(page.productsAndPrivilege.rechargeList.map { it.vipRecharge.productId })
                    envSubject.onNext(ComponentResource(page))
                    subscriptionSubject.onNext(ComponentResource(page))
                }, { error ->
                    val failed = ShelfCallbacks(9).apply(error) as ComponentResource
                    envSubject.onNext(failed)
                    subscriptionSubject.onNext(failed)
                })
        )
    }
}
