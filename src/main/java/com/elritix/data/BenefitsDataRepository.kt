package com.elritix.data

import com.elritix.data.network.request.WelfareReceiveModel
import com.elritix.data.transform.ExceptionTransform
import com.elritix.data.transform.FlowableCache
import com.elritix.data.transform.StoreTransformer
import io.reactivex.Flowable
import io.reactivex.Single

class BenefitsDataRepository(val store: Store) {
  fun listBenefitsNew(): Single<BenefitsDomain> = store.api.client.apiService.listBenefits()
      .compose(ExceptionTransform.single())
      .map { it.toDomain() }//福利列表

    /**
     * The mutable list is copied to a read-only list for the request body.
     */
    fun requestBenefits(ids: ArrayList<String>): Single<Message> {
        // User info is refreshed on each successful response, before the error transform and the
        // mapping run.
        return store.api.client.apiService.receiveBenefits(WelfareReceiveModel(ids.toList()))
            .doOnSuccess { store.refreshUserInfo() }
            .compose(ExceptionTransform.single())
            .map { it.toDomain() }//领取福利（批量）
    }

    fun listSign(): Single<MissionDomain> {
        return store.api.client.apiService.listSign()
            .compose(ExceptionTransform.single())
            .map { it.toDomain() }//获取签到列表
    }

    fun finishBenefitsNew(): Single<Message> {
        return store.api.client.apiService.finishBenefits(17)
            .map { it.toDomain() }
            .compose(ExceptionTransform.single())//完成福利
    }
/**
 * 权益卡相关接口
 */
    fun requestBenefitsCardList(page: Int, pageSize: Int?, type: Int?): Single<List<CardsDomain>> {//分页获取权益卡列表
        return store.api.client.apiService.requestBenefitsCardList(page, pageSize, type)
            .compose(ExceptionTransform.single())
            .map { it.toDomain() }
    }

    fun useCoupon(couponId: Int): Single<UseCouponDomain> {//使用优惠券
        return store.api.client.apiService.useCoupon(couponId)
            .doOnSuccess { store.refreshUserInfo() }
            .compose(ExceptionTransform.single())
            .map { it.toDomain() }
    }

    fun requestBenefits(benefitId: Int): Single<BenefitsDetailDomain> {//获取福利信息
        // Unlike the other calls here, this response also passes through StoreTransformer with the
        // store.
        return store.api.client.apiService.requestBenefits(benefitId)
            .compose(StoreTransformer(store))
            .compose(ExceptionTransform.single())
            .map { it.toDomain() }
    }

    fun requestActOperation(): Flowable<List<ActivityEntity>> {//获取运营活动（带缓存）
        val type = 23
        // The cache key embeds the same 23 as type. Change both together, or results cached for
        // one type will be served for another.
        return FlowableCache.create("act_operation:23") {
            store.api.client.apiService.requestActOperation(type)
        }
    }

    fun requestActOperationAll(nextId: String): Single<ActivityAllDomain> {//分页获取全部运营活动
        // The page size is fixed at 10, and nextId selects the page.
        return store.api.client.apiService.requestActOperationAll(nextId, 10)
            .compose(ExceptionTransform.single())
            .map { it.toDomain() }
    }

}
