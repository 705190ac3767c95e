package com.elritix.data

import com.evbetor.app.ui.bookdetail.BookDetailHelper
import com.elritix.data.network.model.DiscountProductModel
import com.elritix.data.network.model.PaymentChannelsPayListModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import entity.PaymentOrderEntity
import app.model.PaymentOrder
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class PurchaseDataRepository(val store: DataStore) {

    /**
     * Thirty minutes, i.e. 1,800,000 ms.
     */
    val cacheDurationMillis = TimeUnit.MINUTES.toMillis(30)

    /**
     * Ten seconds, i.e. 10,000 ms.
     */
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(10)

    fun getProductList(
        channel: String,
        source: String,
    ): Single<List<app.model.Product>> {
        return store.api.getProductList(channel, source)
            .compose(ErrorResolverTransformer())
            .map { items ->
                items.map {
                    with(it) {
                        app.model.Product(id, channel, bundleId, notifyUrl, name)
                    }
                }
            }
    }

    /**
     * currency -> Channel Sku Id
     */
    fun getDiscountProduct(): Single<Map<String, String>> {
        // The channel and currency are fixed, so only Google Play prices in USD are requested.
        val discountProduct = store.api.client.service.getDiscountProduct("googleplay", "USD")
        // associate keeps the last sku when two items share a currency.
        return (BookDetailHelper.transformWith(discountProduct, discountProduct) as Single<DiscountProductModel>)
            .map { it.items.associate { item -> item.currency to item.channelSkuId } }
    }

    fun getProductInfo(
        skuId: String,
        channel: String,
    ): Single<ProductPrice> {
        // The server reads the sku and channel from these form keys.
        val map = mapOf("product_id" to skuId, "channel_code" to channel)
        val productInfo = store.api.client.service.getProductInfo(map)
        return (BookDetailHelper.transformWith(productInfo, productInfo) as Single<PurchaseProductModel>)
            .map {
                ProductPrice(
                    it.channel,
                    it.channelCode,
                    it.code,
                    it.name,
                    it.originPrice,
                    it.price,
                    it.productId,
                    it.subtitle,
                    it.total,
                )
            }
    }

    fun getPaymentChannels(
        mark: String,
        forceNetwork: Boolean,
    ): Flowable<List<PaymentChannel>> {
        // LATEST keeps only the newest list when the consumer is slow, so an earlier emission can
        // be dropped in favour of a fresher one.
        return Flowable
            .create(
                CacheFirstSubscriber(this, mark, forceNetwork),
                BackpressureStrategy.LATEST
            )
            .subscribeOn(Schedulers.io())
            .map { paymentChannelsModelList ->
                paymentChannelsModelList.map {
                    PaymentChannel(
                        it.platform, it.status, it.defaultChannel, it.payType,
                        it.channelCode, it.discountTitle, it.id
                    )
                }
            }
    }

    fun getPaymentChannelsPayList(
        notInChannel: Int,
    ): Single<Pair<List<PaymentChannelBanner>, List<PaymentChannel>>> {
        // The excluded channel is sent as its decimal string, and "dialog" is always sent as the
        // source.
        val payList = store.api.client.service.getChannelPayList(
            mapOf("not_in_channel" to notInChannel.toString(), "source" to "dialog")
        )
        return (BookDetailHelper.transformWith(payList, payList) as Single<PaymentChannelsPayListModel>)
            .map { list ->
                list.banners.map {
                    PaymentChannelBanner(
                        it.desc,
                        it.h5Url,
                        it.name,
                        it.saleDesc,
                        it.url,
                        it.urlGb
                    )
                } to list.list.map {
                    PaymentChannel(
                        it.platform, it.status, it.defaultChannel, it.payType,
                        it.channelCode, it.discountTitle, it.id
                    )
                }
            }
    }

    fun createOrder(
        skuId: String,
        channel: String,
        totalPrice: Int,
        receiptData: String?,
        paymentType: String,
        countryCode: String,
        coupon_id: Int?
    ): Single<app.model.PaymentOrder> {
        return store.api.client.service.createOrder(
            skuId, channel, totalPrice, receiptData,
            store.cache.getUserId(), paymentType, countryCode, coupon_id
        ).doOnSuccess {
            // This runs before ErrorResolverTransformer and saves the new order id as the token
            // for this sku and channel, so the order shows in getPaymentOrders until a later
            // complete call clears it.
            upsertPaymentOrder(skuId, it.id, channel)
        }.compose(ErrorResolverTransformer()).map {
            with(it) {
                app.model.PaymentOrder(
                    channelCode, channelId, id, payUrlXml, price, productId,
                    status, statusDesc, totalPrice, payType, googlePurchaseToken
                )
            }.toLargeGold(cards)
        }
    }

    /**
     * Stores the purchase token for the order of [skuId] in [channel], inserting the order when none is saved yet.
     */
    fun upsertPaymentOrder(
        skuId: String,
        purchaseToken: String,
        channel: String,
    ) {
        // Orders are keyed by sku and channel, so each pair holds at most one row and a new token
        // replaces the old one.
        val paymentOrder = store.database.db.paymentOrderDao().selectBySkuId(skuId, channel)
        if (paymentOrder == null) {
            store.database.db.paymentOrderDao().insert(
                PaymentOrderEntity(skuId = skuId, channel = channel, purchaseToken = purchaseToken)
            )
        } else {
            store.database.db.paymentOrderDao().updatePurchaseToken(
                purchaseToken = purchaseToken,
                skuId = skuId,
                channel = channel
            )
        }
    }

    fun completeGooglePlay(
        packageName: String,
        sku: String,
        purchaseToken: String,
        purchaseData: String?,
        signType: String?,
    ): Single<app.model.PaymentOrder> {
        // defer reads the user id and builds the request only when subscribed, on the io
        // scheduler, and again for each new subscription.
        return Single.defer(
            PurchaseCallable(this, packageName, sku, purchaseToken, purchaseData, signType)
        ).doOnSuccess { upsertPaymentOrder(sku, "", "googleplay") }
            .compose(ErrorResolverTransformer())
            .map {
                with(it) {
                    app.model.PaymentOrder(
                        channelCode, channelId, id, payUrlXml, price, productId,
                        status, statusDesc, totalPrice, payType, googleClearPurchaseToken
                    )
                }.toLargeGold(cards)
            }.subscribeOn(
                Schedulers.io()
            )
    }

    fun completeGooglePlaySubscription(
        packageName: String,
        sku: String,
        purchaseToken: String,
        purchaseData: String?
    ): Single<app.model.PaymentOrder> {
        return store.api.completeGooglePlaySubscription(
            store.cache.getUserId(), packageName, sku, purchaseToken,
            purchaseData
        ).doOnSuccess { upsertPaymentOrder(sku, "", "googleplay") }.compose(ErrorResolverTransformer()).map {
            with(it) {
                app.model.PaymentOrder(
                    channelCode, channelId, id, payUrlXml, price, productId,
                    status, statusDesc, totalPrice, payType, googleClearPurchaseToken
                )
            }.toLargeGold(cards)
        }
    }

    fun completeHuaWei(
        packageName: String,
        sku: String,
        purchaseToken: String,
        purchaseData: String?,
        signType: String?,
        signData: String?
    ): Single<app.model.PaymentOrder> {
        return Single
            .defer(
                PurchaseVerifyCallable(
                    this,
                    packageName,
                    sku,
                    purchaseToken,
                    purchaseData,
                    signType,
                    signData
                )
            )
            .doOnSuccess {
                // The Huawei flow clears the token under the "googleplay" channel, so only a row
                // saved with that channel is cleared here.
                upsertPaymentOrder(sku, "", "googleplay")
            }
            .compose(ErrorResolverTransformer())
            .map {
                with(it) {
                    app.model.PaymentOrder(
                        channelCode, channelId, id, payUrlXml, price, productId,
                        status, statusDesc, totalPrice, payType, googleClearPurchaseToken
                    )
                }.toLargeGold(cards)
            }
    }

    /**
     * Saved orders that still hold a purchase token, newest first.
     */
    fun getPaymentOrders(): ArrayList<PaymentOrder> {
        // This queries the database on the calling thread, so callers must keep it off the main
        // thread.
        return ArrayList(
            store.database.db.paymentOrderDao().getAllNonClearTokens().map {
                PaymentOrder(
                    it.coin, it.premium, it.price, it.createTime, it.id, it.status,
                    it.skuId, it.expiryTime, it.statusDesc, it.channel, ""
                ).apply {
                    // The stored token goes into googleClearPurchaseToken, not the constructor's
                    // last argument, which stays empty.
                    googleClearPurchaseToken = it.purchaseToken
                }
            }
        )
    }

    /**
     * orderId receives the purchase token passed to completeGooglePlay.
     */
    internal class PurchaseCallable(
        private val repository: PurchaseDataRepository,
        internal val packageName: String,
        internal val skuId: String,
        internal val orderId: String,
        internal val purchaseData: String?,
        internal val signType: String?
    ) : Callable<Single<PaymentOrderModel>> {
        override fun call(): Single<PaymentOrderModel> {
            return repository.store.api.completeGooglePlay(
                repository.store.cache.getUserId(), packageName, skuId, orderId,
                purchaseData, signType
            )
        }
    }

    internal class PurchaseVerifyCallable(
        private val repository: PurchaseDataRepository,
        internal val applicationId: String,
        internal val productId: String,
        internal val orderId: String,
        internal val purchaseData: String?,
        internal val signType: String?,
        internal val signData: String?
    ) : Callable<Single<PaymentOrderModel>> {
        /**
         * Each call builds a new request with the user id current at that moment.
         */
        override fun call(): Single<PaymentOrderModel> {
            return repository.store.api.completeHuaWei(
                repository.store.cache.getUserId(),
                applicationId,
                productId,
                orderId,
                purchaseData,
                signType,
                signData
            )
        }
    }
}
