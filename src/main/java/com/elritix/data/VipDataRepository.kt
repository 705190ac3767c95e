package com.elritix.data

import com.google.gson.Gson
import com.elritix.data.network.model.VIPInfoModel
import com.elritix.data.transform.AdsConfigTransform
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.Flowable
import io.reactivex.Single

class VipDataRepository(val coreStore: Store) {

    /**
     * Reads the entry named "user_vip_info" through AdsConfigTransform and parses its JSON with
     * Gson into VIPInfoModel.
     */
    fun getUserVIPInfo(): Flowable<UserVIPInfo> {
        return AdsConfigTransform.transform("user_vip_info") {
            val model = Gson().fromJson(it, VIPInfoModel::class.java)
            UserVIPInfo(model.userId, model.vipLevelId, model.vipLevelName, model.totalAmount, model.amountToNextLevel, model.validEndTime)
        }
    }

    fun refreshUserVIPInfo(): Single<UserVIPInfo> {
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
                UserVIPInfo(userId =  it.userId,
                    vipLevelId =  it.vipLevelId,
                    vipLevelName =  it.vipLevelName,
                    rechargeAmount = it.totalAmount,
                    amountToNextLevel = it.amountToNextLevel,
                    vipEffectiveTime = it.validEndTime)
            }
    }

    /**
     * ErrorResolverTransformer follows map, so mapping errors are resolved too.
     */
    fun getUserVipOwner(): Single<VipOwner> {
        return coreStore.api.client.apiService.getVipDetail()
            .map { VipOwner(reason = it.remark, operator = it.operator) }
            .compose(ErrorResolverTransformer())
    }

    /**
     * The level comes from the single vipChargeRows object. Its userBenefits are mapped one to
     * one, keeping their order.
     */
    fun getUserVipProductsAll(channel: String): Single<UserVIPInfoDetail> {
        return coreStore.api.client.apiService.getVipProducts(channel, "1")
            .map {
                UserVIPInfoDetail(
                    vipAreaTitleName = it.vipAreaTitleName,
                    userLevel = UserVIPInfoDetail.UserLevel(
                        id = it.vipChargeRows.id,
                        level = it.vipChargeRows.level,
                        levelName = it.vipChargeRows.levelName,
                        image = it.vipChargeRows.image,
                        icon = it.vipChargeRows.icon
                    ),
                    userBenefits = it.vipChargeRows.userBenefits.map { item ->
                        UserVIPInfoDetail.UserBenefits(
                            id = item.id,
                            image = item.image,
                            title = item.title,
                            body = item.body,
                            currency = item.currency,
                            originPrice = item.originPrice,
                            price = item.price,
                            payChannelId = item.payChannelId,
                            productId = item.productId,
                            product = item.product,
                            chargeType = item.chargeType
                        )
                    },
                    ruleUrl = it.ruleUrl
                )
            }
            .compose(ErrorResolverTransformer())
    }
}
