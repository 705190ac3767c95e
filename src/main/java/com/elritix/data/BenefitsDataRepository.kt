/*
 * Provides benefit, coupon, sign-in, benefits-card and operation-activity calls by forwarding each
 * one to the API service held by the store. Most calls compose ErrorResolverTransformer, and
 * responses that carry only a message are mapped to DataModel through MessageToDataModelMapper.
 * The batch claim and the coupon use clear the store's balance refresh state on success, while the
 * recharge-gift claim composes BalanceRefreshTransformer instead. The operation-activity list goes
 * through RequestCache. The paged all-activities call feeds getActivityList, which reshapes each
 * page into the activity centre's model.
 */
package com.elritix.data

import com.elritix.data.network.request.WelfareReceiveModel
import app.model.DataModel
import com.elritix.data.network.model.ActAllListModel
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.BenefitsCardListModel
import com.elritix.data.network.model.BenefitsCardModel
import com.elritix.data.network.model.BenefitsModel
import com.elritix.data.network.model.CouponPopupModel
import com.elritix.data.network.model.WelfareSignModel
import com.elritix.data.transform.BalanceRefreshTransformer
import com.elritix.data.transform.ErrorResolverTransformer
import com.elritix.data.transform.RequestCache
import io.reactivex.Flowable
import io.reactivex.Single
import app.model.ActivityItem
import model.ActivityList

/**
 * Each method reads the API service through store at call time, so the repository keeps no state
 * of its own beyond that store.
 */
class BenefitsDataRepository(override val store: Store) : BenefitsRepository {
  fun listBenefitsNew(): Single<BenefitsModel> = store.api.client.apiService.listBenefits()
      .compose(ErrorResolverTransformer())//福利列表

    /**
     * The ids are copied into a read-only list for the request body. clearBalanceRefresh sits
     * upstream of ErrorResolverTransformer, so it runs for any response the service delivers,
     * before that transformer sees it.
     */
    override fun requestBenefits(ids: ArrayList<String>): Single<DataModel> {
        return store.api.client.apiService.receiveBenefits(WelfareReceiveModel(ids.toList()))
            .doOnSuccess { store.clearBalanceRefresh() }
            .compose(ErrorResolverTransformer())
            .map(MessageToDataModelMapper)//领取福利（批量）
    }

    override fun listSign(): Single<WelfareSignModel> {
        return store.api.client.apiService.listSign()
            .compose(ErrorResolverTransformer())//获取签到列表
    }

    override fun finishBenefitsNew(): Single<DataModel> {
        // The mapper runs before ErrorResolverTransformer here, so the transformer receives the
        // mapped DataModel rather than the raw response.
        return store.api.client.apiService.finishBenefits(17)
            .map(MessageToDataModelMapper)
            .compose(ErrorResolverTransformer())//完成福利
    }
/**
 * 权益卡相关接口
 */
    override fun requestBenefitsCardList(page: Int, pageSize: Int?, type: Int?): Single<BenefitsCardListModel<BenefitsCardModel>> {//分页获取权益卡列表
        // A null pageSize or type is passed to the service unchanged, and page is not checked or
        // adjusted.
        return store.api.client.apiService.requestBenefitsCardList(page, pageSize, type)
            .compose(ErrorResolverTransformer())
    }

    override fun useCoupon(couponId: Int): Single<CouponPopupModel> {//使用优惠券
        // As with the batch claim, the balance refresh state is cleared before
        // ErrorResolverTransformer runs.
        return store.api.client.apiService.useCoupon(couponId)
            .doOnSuccess { store.clearBalanceRefresh() }
            .compose(ErrorResolverTransformer())
    }

    override fun requestBenefits(benefitId: Int): Single<DataModel> {//获取福利信息
        // Unlike the other calls here, this response also refreshes the stored balance.
        return store.api.client.apiService.claimRechargeGift(benefitId)
            .compose(BalanceRefreshTransformer(store))
            .compose(ErrorResolverTransformer())
            .map(MessageToDataModelMapper)
    }

    override fun requestActOperation(): Flowable<ActOperationListModel> {//获取运营活动（带缓存）
        val type = 23
        // The cache key hard-codes the same 23 as type, so changing one without the other makes
        // the cached entry and the request disagree. No ErrorResolverTransformer is composed on
        // this path.
        return RequestCache.request("act_operation:23") {
            store.api.client.apiService.requestActOperation(type)
        }
    }

    override fun requestActOperationAll(nextId: String): Single<ActAllListModel> {//分页获取全部运营活动
        // nextId is the cursor from the previous page's nextId, and the page size is fixed at 10.
        return store.api.client.apiService.requestActOperationAll(nextId, 10)
            .compose(ErrorResolverTransformer())
    }

    /** The activity centre's page of acts (charge.task_list), as its list shows them. */
    override fun getActivityList(nextId: String): Single<ActivityList> = requestActOperationAll(nextId).map { page ->
        ActivityList(page.list.map {
            // The times are widened to Long, and only isNeedLogin equal to 1 yields true, so 0, 2
            // or any other value means no login is needed.
            ActivityItem(it.eventId, it.eventName, it.eventDesc, it.image, it.url, it.activeTime.toLong(),
                it.expiryTime.toLong(), it.eventStatus, it.fireStatus, it.isNeedLogin == 1)
        }, page.nextId)
    }
}
