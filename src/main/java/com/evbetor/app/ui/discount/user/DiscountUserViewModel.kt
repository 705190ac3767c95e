/*
 * Keeps the discount user page state in BehaviorSubjects, which replay their latest value to new
 * subscribers. Construction relays the repository's user stream into userInfoSubject. It turns
 * each reloadSubject value into a discount info request whose success or error lands on
 * dataSubject after an initial Empty. It also fetches reduction info once.
 */
package com.evbetor.app.ui.discount.user

import com.elritix.data.transform.ExceptionTransform
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.UserRepository
import io.reactivex.subjects.BehaviorSubject
import app.model.UserInfo
import com.elritix.data.network.model.DiscountReductionInfoModel
import model.DiscountInfo

class DiscountUserViewModel(val repo: UserRepository) : a_2(2) {
    val channel = "googleplay"
    // States kept for the page, which subscribes after onAttach has asked for them.
    val dataSubject = BehaviorSubject.create<UserDiscountState>()
    val reloadSubject = BehaviorSubject.create<Int>()
    val userInfoSubject = BehaviorSubject.create<UserInfo>()
    val reductionSubject = BehaviorSubject.create<DiscountReductionInfoModel>()

    init {
        a(repo.rxUser().subscribe { userInfoSubject.onNext(it) })

        // Each reload request fetches the discount info again, mapping failures to an error state.
        a(
            reloadSubject.flatMapSingle {
                // The reload value is ignored, and flatMapSingle lets overlapping reloads run at
                // once, emitting results as each finishes.
                repo.getUserDiscountDetailInfo(channel)
                    .map<UserDiscountState> { DiscountUserSuccess(it as DiscountInfo) }
                    .onErrorReturn { error: Throwable -> DiscountUserError(ExceptionTransform.resolveError(error).code, ExceptionTransform.resolveError(error).desc) }
            }.startWith(UserDiscountResultState.Empty)
            .subscribe { dataSubject.onNext(it) })
        // Fetched once at construction; on failure the empty error handler leaves reductionSubject
        // without a value.
        a(repo.getUserDiscountReduction().doOnSuccess { reductionSubject.onNext(it) }.subscribe({ }, { }))
    }

}
