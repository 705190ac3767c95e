package com.elritix.data

import com.google.gson.Gson
import app.model.VipInfo
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.VIPInfoModel
import model.VipProduct
import model.Privilege
import app.model.PrivilegeInfo
import app.model.VipRechargeItem
import com.velverel.app.ui.vip.UserVIPInfoDetailWrapper
import com.velverel.app.ui.vip.VipProductWrapper
import com.elritix.data.transform.AdsConfigTransform
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.Flowable
import io.reactivex.Single

class VipDataRepository(val coreStore: Store) {

    /**
     * Reads the entry that refreshUserVIPInfo saves for the current user through
     * AdsConfigTransform and parses its JSON with Gson into VIPInfoModel.
     */
    fun getUserVIPInfo(): Flowable<VipInfo> {
        return AdsConfigTransform.transform("vip_info:user:" + coreStore.userId()) {
            val model = Gson().fromJson(it, VIPInfoModel::class.java)
            VipInfo(model.isOpen, model.expiryTime.toLong(), title = model.desc, subtitle = model.memberDesc)
        }
    }

    fun refreshUserVIPInfo(): Single<VipInfo> {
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
                VipInfo(isVip = it.isOpen,
                    expiryTime = it.expiryTime.toLong(),
                    title = it.desc, subtitle = it.memberDesc)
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

    /**
     * The VIP page's plans and privileges for [channel] (no store prices: those come from the
     * store when it answers).
     */
    fun getUserVipDetail(channel: String): Single<UserVIPInfoDetailWrapper> {
        return coreStore.api.client.apiService.getVipProducts(channel, "1")
            .compose(ErrorResolverTransformer())
            .map { detail ->
                UserVIPInfoDetailWrapper(
                    ArrayList(detail.rechargeList.map {
                        VipProductWrapper(VipRechargeItem(it.productId, it.title, it.desc, it.price, it.currency, it.isOwned, it.isDisabled, it.recommend == 1), null)
                    }),
                    PrivilegeInfo(detail.privilegeInfo.title, ArrayList(detail.privilegeInfo.privileges.map { Privilege(it.title, it.cover) }))
                )
            }
    }
}
