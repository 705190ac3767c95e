package com.velverel.app.ui.coupon

import com.chad.library.adapter.base.entity.SectionEntity
import com.bumptech.glide.load.engine.bitmap_recycle.a_2 as BaseViewModel
import com.elritix.data.CouponDataRepository
import domain.CouponPopupInfo
import errors.ErrorListResourceFunction
import io.reactivex.internal.operators.single.d_2
import io.reactivex.internal.operators.single.i_2
import io.reactivex.internal.operators.single.j_2
import reactive.PurchaseSingle
import repository.CouponRepository
import app.resource.Resource
import state.ResourceStatus as Status

class CouponViewModel : BaseViewModel {

    class Record : SectionEntity<Any> {
        constructor(isHeader: Boolean, header: String) : super(isHeader, header)
        constructor(coupon: Any) : super(coupon)
    }

    val listSubject: io.reactivex.subjects.a_2<Resource<List<Record>>> = io.reactivex.subjects.a_2<Resource<List<Record>>>()

    val couponPopupSubject: io.reactivex.subjects.a_2<CouponPopupInfo> = io.reactivex.subjects.a_2<CouponPopupInfo>()

    val listType: Int

    val repository: CouponRepository

    constructor(repository: CouponDataRepository, listType: Int) : super() {
        this.repository = repository
        this.listType = listType
    }

    fun requestList() {
        // Type 1 builds a sectioned list: header "0" before usable coupons, header "1" before
        // unusable ones, and each header only when its section is non-empty.
        if(listType == 1) {
            loadList {
                i_2(repository.requestCoupons(listType, null, null)) {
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
                i_2(repository.requestCoupons(listType, 0, 15)) {
                    mutableListOf<Record>().apply {
                        addAll(it.expired.map { Record(it) })
                    }
                }
            }
        }
    }

    /**
     * An empty list becomes Empty with null data rather than Success. Errors are mapped by
     * ErrorListResourceFunction(7). The subscription is kept in disposables.
     */
    fun loadList(get: () -> PurchaseSingle<List<Record>>) {
        val single = get()
        d_2(
            j_2(
                i_2(single) {
                    if (it.isEmpty()) {
                        Resource<List<Record>>(Status.Empty, null)
                    } else {
                        Resource<List<Record>>(Status.Success, it)
                    }
                },
                ErrorListResourceFunction(7),
                null
            )
        ) {
            listSubject.onNext(it)
        }
            .i()
            .let(disposables::add)
    }
}
