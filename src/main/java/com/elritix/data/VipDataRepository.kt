package com.elritix.data

import com.google.gson.Gson
import ae.VipInfo2
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.VIPInfoModel
import model.VipProduct
import com.elritix.data.transform.AdsConfigTransform
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.Flowable
import io.reactivex.Single

class VipDataRepository(val coreStore: Store) {

    /**
     * Reads the entry that refreshUserVIPInfo saves for the current user through
     * AdsConfigTransform and parses its JSON with Gson into VIPInfoModel.
     */
    fun getUserVIPInfo(): Flowable<VipInfo2> {
        return AdsConfigTransform.transform("vip_info:user:" + coreStore.userId()) {
            val model = Gson().fromJson(it, VIPInfoModel::class.java)
            VipInfo2(model.isOpen, model.expiryTime.toLong(), 0)
        }
    }

    fun refreshUserVIPInfo(): Single<VipInfo2> {
        // The cache key ends with the value of coreStore.userId() at call time.
        val key = "vip_info:user:" + coreStore.userId()
        // The model is emitted only after the cache insert completes, so a failed insert fails the
        // Single.
        return coreStore.api.client.apiService.getVipSimpleInfo()
            .compose(ErrorResolverTransformer())
            .flatMap { model ->
                coreStore.cache.insertCacheCompletable(
                    Cache(
                        key,
                        Gson().toJson(model),
                        System.currentTimeMillis(),
                        30L
                    )
                ).andThen(Single.just(model))
            }
            .map {
                VipInfo2(isVip = it.isOpen,
                    expiryTime = it.expiryTime.toLong(),
                    level = 0)
            }
    }

    /**
     * ErrorResolverTransformer follows map, so mapping errors are resolved too.
     */
    fun getUserVipOwner(): Single<UserVipOwnerModel> {
        return coreStore.api.client.apiService.getVipDetail()
            .compose(ErrorResolverTransformer())
    }

    /**
     * The VIP products on sale, in the server's order.
     */
    fun getUserVipProductsAll(channel: String): Single<List<VipProduct>> {
        return coreStore.api.client.apiService.getVipProducts(channel, "1")
            .map { UserVipProductsMapper(it) }
            .compose(ErrorResolverTransformer())
    }
}
