package com.velverel.app.ui.gift

import androidx.lifecycle.ViewModel
import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class RewardViewModel(private val bookId: Int, private val bookRepo: BookDataRepository,
                      userRepo: UserDataRepository) : ViewModel() {

    val userInfoSubject = PublishSubject.create<Any>()
    private val disposables = CompositeDisposable()

    val rewardSubject = PublishSubject.create<Any>()

    /**
     * User info is forwarded to userInfoSubject until onCleared disposes the subscription.
     */
    init {
        userRepo.rxUser()
            .doOnNext { userInfoSubject.onNext(it) }
            .subscribe()
            .also { disposables.add(it) }
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * 打赏
     *
     * @param prizeId 打赏类型
     */
    fun reward(prizeId: Int) {
        // Success emits true and failure emits the Throwable on the same subject, so subscribers
        // must check the type.
        bookRepo.rewardBookPrize(bookId, prizeId)
            .doOnComplete { rewardSubject.onNext(true) }
            .doOnError { rewardSubject.onNext(it) }
            .subscribe()
            .also { disposables.add(it) }
    }
}
