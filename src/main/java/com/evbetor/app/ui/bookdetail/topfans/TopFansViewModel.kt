package com.evbetor.app.ui.bookdetail.topfans

import androidx.lifecycle.p1_2
import androidx.work.impl.s_2
import com.evbetor.app.ui.bookdetail.comment.FunctionConsumer
import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.a_2
import io.reactivex.internal.operators.single.d_2

class TopFansViewModel(
    val bookId: Int,
    val bookRepo: BookDataRepository,
    userRepo: UserDataRepository,
) : p1_2() {
    val disposables = a_2()
    val bookRewardSubject = s_2.m("create(...)")
    val rewardListSubject = s_2.m("create(...)")
    val rewardErrorSubject = s_2.m("create(...)")

    /**
     * Both requests start when the view model is built. Each subscription goes into disposables so
     * d() disposes them together.
     */
    init {
        requestBookRewardList()
        disposables.b(
            d_2(
                userRepo.getUserInfo(),
                FunctionConsumer(16) { bookRewardSubject.onNext(it) },
                1
            ).f()
        )
    }

    override fun d() {
        disposables.e()
    }

    /**
     * Public so the ranking can be reloaded. Results go to rewardListSubject and failures to
     * rewardErrorSubject.
     */
    fun requestBookRewardList() {
        val bookReward = d_2(
            bookRepo.getBookRewardRanking(bookId),
            FunctionConsumer(17) { rewardListSubject.onNext(it) },
            1
        )
        disposables.b(
            d_2(
                bookReward,
                FunctionConsumer(18) { rewardErrorSubject.onNext(it) },
                0
            ).f()
        )
    }
}
