package com.elritix.data

import app.model.DiscountProduct
import app.model.PaymentChannels
import app.model.PaymentChannelsPayList
import app.model.PaymentResult
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.PaymentChannelsModel
import com.elritix.data.network.model.PaymentResultModel
import com.elritix.domain.model.PurchaseProduct
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import entity.PaymentOrderEntity
import app.model.PaymentOrder
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class PurchaseDataRepository(val store: Store) {

    /**
     * Thirty minutes, i.e. 1,800,000 ms.
     */
    val cacheDurationMillis = TimeUnit.MINUTES.toMillis(30)

    /**
     * Ten seconds, i.e. 10,000 ms.
     */
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(10)

    /**
     * The products sold through [channel]. Only "alipay" and "weixin" are priced in CNY; every
     * other channel, including an empty one, uses USD.
     */
    fun getProductList(
        channel: String,
        source: String,
    ): Single<List<PurchaseProduct>> {
        val currency = if (channel == "alipay" || channel == "weixin") "CNY" else "USD"
        return store.api.client.apiService.getPurchaseList(
            mapOf("channel_code" to channel, "currency" to currency, "source" to source)
        )
            .compose(ErrorResolverTransformer())
            .map { it.data.map { item -> item.attributes } }
            .map { PurchaseDataRepositoryGetProductList1(it) }
    }

    /**
     * The discount card product, with its store sku per currency.
     */
    fun getDiscountProduct(): Single<DiscountProduct> {
        // The channel and currency are fixed, so only Google Play prices in USD are requested.
        val discountProduct = store.api.client.apiService.getDiscountProduct("googleplay", "USD")
        return discountProduct.compose(ErrorResolverTransformer())
            .map { PurchaseDataRepositoryGetDiscountProduct1(it) }
    }

    fun getProductInfo(
        skuId: String,
        channel: String,
    ): Single<PurchaseProduct> {
        // The server reads the sku and channel from these form keys.
        val map = mapOf("product_id" to skuId, "channel_code" to channel)
        val productInfo = store.api.client.apiService.getProductInfo(map)
        return productInfo.compose(ErrorResolverTransformer())
            .map { PurchaseDataRepositoryGetProductInfo1(it) }
    }

    @Suppress("UNCHECKED_CAST")
    fun getPaymentChannels(
        mark: String,
        forceNetwork: Boolean,
    ): Flowable<PaymentChannels> {
        // LATEST keeps only the newest list when the consumer is slow, so an earlier emission can
        // be dropped in favour of a fresher one.
        return Flowable
            .create(
                CacheFirstSubscriber(this, 0, mark, forceNetwork) as FlowableOnSubscribe<PaymentChannelsModel>,
                BackpressureStrategy.LATEST
            )
            .subscribeOn(Schedulers.io())
            .map { PurchaseDataRepositoryGetPaymentChannels2(it) }
    }

    fun getPaymentChannelsPayList(
        notInChannel: Int,
    ): Single<PaymentChannelsPayList> {
        // The excluded channel is sent as its decimal string, and "dialog" is always sent as the
        // source.
        val payList = store.api.client.apiService.getChannelPayList(
            mapOf("not_in_channel" to notInChannel.toString(), "source" to "dialog")
        )
        return payList.compose(ErrorResolverTransformer())
            .map { PurchaseDataRepositoryGetPaymentChannelsPayList1(it) }
    }

    /**
     * Creates the order on the server before anything is bought; the order is saved locally
     * before ErrorResolverTransformer runs. orderType 1 buys coins, 2 a VIP month, 3 a VIP year.
     */
    fun createOrder(
        skuId: String,
        channel: String,
        orderType: Int,
        bookId: String? = null,
        paymentType: String = "",
        countryCode: String = "",
        couponId: Int? = null
    ): Single<app.model.PaymentOrder> {
        return store.api.client.apiService.createOrder(
            skuId, channel, orderType, bookId,
            store.cache.readSection(), paymentType, countryCode, couponId
        ).doOnSuccess {
            PurchaseDataRepositoryCreateOrder1(this, orderType, skuId)(it)
        }.compose(ErrorResolverTransformer()).map {
            PurchaseDataRepositoryCreateOrder2(it)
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
        val paymentOrderDao = (store.database.db.target as AppDatabase).paymentOrderDao()
        val paymentOrder = paymentOrderDao.selectBySkuId(skuId, channel)
        if (paymentOrder == null) {
            paymentOrderDao.insert(
                PaymentOrderEntity(skuId = skuId, channel = channel, purchaseToken = purchaseToken)
            )
        } else {
            paymentOrderDao.updatePurchaseToken(
                purchaseToken = purchaseToken,
                skuId = skuId,
                channel = channel
            )
        }
    }

    /**
     * The server checks the Google Play purchase and credits it; only then is the locally kept
     * order dropped and the balance refreshed. The caller consumes the purchase after success.
     */
    fun completeGooglePlay(
        packageName: String,
        sku: String,
        purchaseToken: String,
        orderId: String?,
        bookId: String?,
    ): Single<PaymentResult> {
        // defer reads the section and builds the request only when subscribed, on the io
        // scheduler, and again for each new subscription.
        return Single.defer(
            PurchaseCallable(this, packageName, sku, purchaseToken, orderId, bookId)
        ).doOnSuccess { PurchaseDataRepositoryCompleteGooglePlay2(this, sku)(it) }
            .compose(ErrorResolverTransformer())
            .map {
                PurchaseDataRepositoryCompleteGooglePlay3(it)
            }.subscribeOn(
                Schedulers.io()
            )
    }

    fun completeGooglePlaySubscription(
        packageName: String,
        sku: String,
        purchaseToken: String,
        orderId: String?
    ): Single<PaymentResult> {
        return store.api.completeGooglePlaySubscription(
            store.cache.readSection(), packageName, sku, purchaseToken,
            orderId
        ).doOnSuccess { PurchaseDataRepositoryCompleteGooglePlaySubscription1(this, sku)(it) }.compose(ErrorResolverTransformer()).map {
            PurchaseDataRepositoryCompleteGooglePlaySubscription2(it)
        }
    }

    fun completeHuaWei(
        packageName: String,
        sku: String,
        purchaseToken: String,
        orderId: String?,
        bookId: String?,
        channelCode: String?
    ): Single<PaymentResult> {
        return Single
            .defer(
                PurchaseVerifyCallable(
                    this,
                    packageName,
                    sku,
                    purchaseToken,
                    orderId,
                    bookId,
                    channelCode
                )
            )
            .doOnSuccess {
                // The kept order is dropped under the order's channel ("huawei" when none is
                // named), and the balance refreshed.
                PurchaseDataRepositoryCompleteHuaWei2(this, sku, channelCode)(it)
            }
            .compose(ErrorResolverTransformer())
            .map {
                PurchaseDataRepositoryCompleteHuaWei3(it)
            }
    }

    /**
     * Saved orders that still hold a purchase token, newest first.
     */
    fun getPaymentOrders(): ArrayList<PaymentOrder> {
        // This queries the database on the calling thread, so callers must keep it off the main
        // thread.
        return ArrayList(
            (store.database.db.target as AppDatabase).paymentOrderDao().getAllNonClearTokens().map {
                // The price is kept as the server's decimal string and read in cents.
                val cents = ((it.price.toFloatOrNull() ?: 0f) * 100).toInt()
                PaymentOrder(
                    it.channel, 0, it.id, "", cents, it.skuId, it.status, it.statusDesc, cents, "", ""
                ).apply {
                    // The stored token goes into googleClearPurchaseToken, not the constructor's
                    // last argument, which stays empty.
                    googleClearPurchaseToken = it.purchaseToken
                    coin = it.coin
                    premium = it.premium
                    createTime = it.createTime
                    expiryTime = it.expiryTime
                }
            }
        )
    }

    /**
     * purchaseToken receives the purchase token passed to completeGooglePlay.
     */
    internal class PurchaseCallable(
        private val repository: PurchaseDataRepository,
        internal val packageName: String,
        internal val skuId: String,
        internal val purchaseToken: String,
        internal val orderId: String?,
        internal val bookId: String?
    ) : Callable<Single<PaymentResultModel>> {
        override fun call(): Single<PaymentResultModel> {
            return repository.store.api.completeGooglePlayOrder(
                packageName, skuId, purchaseToken, orderId,
                repository.store.cache.readSection(), bookId
            )
        }
    }

    internal class PurchaseVerifyCallable(
        private val repository: PurchaseDataRepository,
        internal val applicationId: String,
        internal val productId: String,
        internal val purchaseToken: String,
        internal val orderId: String?,
        internal val bookId: String?,
        internal val channelCode: String?
    ) : Callable<Single<PaymentResultModel>> {
        /**
         * Each call builds a new request with the section current at that moment.
         */
        override fun call(): Single<PaymentResultModel> {
            return repository.store.api.completeHuaWeiOrder(
                repository.store.cache.readSection(),
                applicationId,
                productId,
                purchaseToken,
                orderId,
                bookId,
                channelCode
            )
        }
    }
}
