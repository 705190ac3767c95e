/*
 * Sends a prize reward for one book and exposes the current user and each reward outcome as
 * streams. The user stream is subscribed at construction and mirrored into a behavior subject, so
 * late observers still get the latest user. Reward outcomes go to a publish subject, so observers
 * must subscribe before calling reward. Every subscription is held in one CompositeDisposable,
 * which is cleared in onCleared.
 */
package com.velverel.app.ui.gift

import androidx.lifecycle.ViewModel
import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.model.UserInfo
import app.resource.ComponentResource
import app.resource.ErrorState
import app.resource.ReaderEventType
import com.elritix.data.transform.ExceptionTransform

class RewardViewModel(private val bookId: Int, private val bookRepo: BookDataRepository,
                      userRepo: UserDataRepository) : ViewModel() {

    val userInfoSubject = BehaviorSubject.create<UserInfo>()
    private val disposables = CompositeDisposable()

    /**
     * Outcomes are not replayed to observers that join later.
     */
    val rewardSubject = PublishSubject.create<ComponentResource>()

    init {
        userRepo.rxUser()
            .doOnNext { userInfoSubject.onNext(it) }
            .subscribe()
            .also { disposables.add(it) }
    }

    override fun onCleared() {
        // Disposes the user subscription and any reward call still in flight. The subjects are not
        // completed.
        disposables.clear()
    }

    /**
     * 打赏
     *
     * @param prizeId 打赏类型
     */
    fun reward(prizeId: Int) {
        // Success and failure come on the same subject, told apart by the resource's state.
        bookRepo.rewardBookPrize(bookId, prizeId)
            .doOnComplete { rewardSubject.onNext(ComponentResource(ReaderEventType.Updated, null)) }
            .doOnError { rewardSubject.onNext(ExceptionTransform.resolveError(it).let { e -> ComponentResource(ErrorState(e.code, e.desc), null) }) }
            .subscribe({}, {})
            .also { disposables.add(it) }
    }
}
