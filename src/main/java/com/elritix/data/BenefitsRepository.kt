/*
 * Declares the welfare calls. Tasks, check-in, cards and coupons are one-shot Single requests,
 * operation activities come through one Flowable, and two lists are paged by a next id.
 */
package com.elritix.data

import app.model.DataModel
import com.elritix.data.network.model.ActAllListModel
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.BenefitsCardListModel
import com.elritix.data.network.model.BenefitsCardModel
import com.elritix.data.network.model.CouponPopupModel
import com.elritix.data.network.model.WelfareSignModel
import io.reactivex.Flowable
import io.reactivex.Single
import model.ActivityList

/**
 * Welfare tasks, check-in, benefit cards and operation activities.
 */
interface BenefitsRepository {
    val store: Store

    /**
     * requestBenefits is overloaded: this form takes a list of id strings, and the other takes one
     * Int id.
     */
    fun requestBenefits(ids: ArrayList<String>): Single<DataModel>

    fun listSign(): Single<WelfareSignModel>

    fun finishBenefitsNew(): Single<DataModel>

    /**
     * pageSize and type are nullable, so a caller may leave either unset.
     */
    fun requestBenefitsCardList(page: Int, pageSize: Int?, type: Int?): Single<BenefitsCardListModel<BenefitsCardModel>>

    fun useCoupon(couponId: Int): Single<CouponPopupModel>

    fun requestBenefits(benefitId: Int): Single<DataModel>

    fun requestActOperation(): Flowable<ActOperationListModel>

    fun requestActOperationAll(nextId: String): Single<ActAllListModel>

    fun getActivityList(nextId: String): Single<ActivityList>
}
