package com.velverel.app.ui.coupon

import com.chad.library.adapter.base.entity.SectionEntity
import com.bumptech.glide.load.engine.bitmap_recycle.a_2 as BaseViewModel
import com.elritix.data.BenefitsRepository
import com.elritix.data.network.model.CouponPopupModel
import app.model.BenefitsCard
import domain.CouponPopupInfo
import com.velverel.app.ui.bookshelf.shelf.ShelfCallbacks
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.resource.Resource
import state.ResourceStatus as Status

class CouponViewModel : BaseViewModel {

    class Record : SectionEntity<Any> {
        constructor(isHeader: Boolean, header: String) : super(isHeader, header)
        constructor(coupon: Any) : super(coupon)
    }

    val listSubject: BehaviorSubject<Resource<List<Record>>> = BehaviorSubject.create<Resource<List<Record>>>()

    val stateSubject: PublishSubject<CouponPopupModel> = PublishSubject.create<CouponPopupModel>()

    /**
     * The popup a used coupon gives, for the screen to show. A processor, so CouponPopupSubscriber
     * hands it only the infos that are there.
     */
    val couponPopupSubject: PublishProcessor<CouponPopupInfo> = PublishProcessor.create<CouponPopupInfo>()

    val listType: Int

    val repository: BenefitsRepository

    constructor(repository: BenefitsRepository, listType: Int) : super() {
        this.repository = repository
        this.listType = listType
    }

    fun requestList() {
        // Type 1 builds a sectioned list: header "0" before usable coupons, header "1" before
        // unusable ones, and each header only when its section is non-empty.
        if(listType == 1) {
            loadList {
                requestCoupons(listType, null, null).map {
                    mutableListOf<Record>().apply {
                        if(!it.usable.isNullOrEmpty())
                            add(Record(true, "0"))
                        addAll(it.usable.map { Record(it) })
                        if(!it.unusable.isNullOrEmpty())
                            add(Record(true, "1"))
                        addAll(it.unusable.map { Record(it) })
                    }
                }
            }
        } else {
            // Other types pass 0 and 15 and show only expired coupons, with no headers.
            loadList {
                requestCoupons(listType, 0, 15).map {
                    mutableListOf<Record>().apply {
                        addAll(it.expired.map { Record(it) })
                    }
                }
            }
        }
    }

    /**
     * An empty list becomes Complete (nothing more) with null data rather than Success. Errors
     * become their ErrorState. The subscription is kept in disposables.
     */
    fun loadList(get: () -> Single<MutableList<Record>>) {
        val single = get()
        (
            (
                single.map {
                    if (it.isEmpty()) {
                        Resource<List<Record>>(Status.Complete, null)
                    } else {
                        Resource<List<Record>>(Status.Success, it)
                    }
                }.onErrorReturn { Resource<List<Record>>((ShelfCallbacks(9).apply(it) as app.resource.ComponentResource).state, null) }
            )
        ).subscribe { it ->
            listSubject.onNext(it)
        }
            .let(disposables::add)
    }

    /**
     * The user's coupons with [type] as the server's user_status (prize.use_prize_list): the
     * server's status 0 is usable (1 here), 1 used (4), 2 or an expired one expired (3).
     */
    fun requestCoupons(type: Int, offset: Int?, limit: Int?): Single<CouponGroups> =
        repository.requestBenefitsCardList(type, offset, limit).map { page ->
            val cards = page.data.map {
                BenefitsCard(it.prizeId, it.prizeName, it.rewardTitle, it.desc,
                    if (it.isExpire || it.status == 2) 3 else if (it.status == 1) 4 else 1,
                    it.expiryTime.toLong(), it.buttonText, it.shortDesc, it.url, false)
            }
            CouponGroups(cards.filter { it.status == 1 }, cards.filter { it.status == 4 }, cards.filter { it.status == 3 || it.status == 4 })
        }

    /** One page of coupons: the usable ones, the used ones, and those no longer usable. */
    class CouponGroups(val usable: List<BenefitsCard>, val unusable: List<BenefitsCard>, val expired: List<BenefitsCard>)
}
