/*
 * Fetches a book's reward ranking and the current user's info as soon as the view model is
 * created, and republishes the results through PublishSubjects. The ranking list goes to
 * bookRewardSubject and a matching PageState to rewardListSubject, while the user info goes to
 * rewardErrorSubject. All subscriptions share one CompositeDisposable, which is disposed in
 * onCleared.
 */
package com.evbetor.app.ui.bookdetail.topfans

import androidx.lifecycle.ViewModel
import com.evbetor.app.common.config.PageState
import com.evbetor.app.ui.bookdetail.comment.FunctionConsumer
import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import ae.BookRewardList
import app.model.BookReward
import app.model.UserInfo

class TopFansViewModel(
    val bookId: Int,
    val bookRepo: BookDataRepository,
    userRepo: UserDataRepository,
) : ViewModel() {
    val disposables = CompositeDisposable()
    val bookRewardSubject = PublishSubject.create<List<BookReward>>()
    /**
     * Observers that subscribe after a result was emitted miss it, because a PublishSubject does
     * not replay.
     */
    val rewardListSubject = PublishSubject.create<PageState>()
    val rewardErrorSubject = PublishSubject.create<UserInfo>()

    init {
        requestBookRewardList()
        disposables.add(
            
                userRepo.getUserInfo().doOnSuccess(
                FunctionConsumer(16) { rewardErrorSubject.onNext(it as UserInfo) }
                
            ).subscribe({}, {})
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun requestBookRewardList() {
        // The list is emitted before its page state, and an empty list yields EMPTY instead of
        // COMPLETE, so a data size of 0 shows as EMPTY.
        val bookReward = 
            bookRepo.getBookRewardRanking(bookId).doOnSuccess(
            FunctionConsumer(17) { (it as BookRewardList).data.let { l -> bookRewardSubject.onNext(l); rewardListSubject.onNext(if (l.isEmpty()) PageState.EMPTY else PageState.COMPLETE) } }
            
        )
        // The empty error callback keeps a failed request away from RxJava's global error handler,
        // since doOnError has already posted ERROR.
        disposables.add(
            
                bookReward.doOnError(
                FunctionConsumer(18) { rewardListSubject.onNext(PageState.ERROR) }
                
            ).subscribe({}, {})
        )
    }
}
