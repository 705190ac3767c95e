/*
 * Both request methods forward VipInfo from the repository into one BehaviorSubject, so observers
 * get the latest value from either path.
 */
package com.velverel.app.ui.accountcernter


import app.data.util.ServiceLocator
import app.model.VipInfo
import com.bumptech.glide.load.engine.bitmap_recycle.a_2 as BaseViewModel
import com.elritix.data.VipDataRepository
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

class VipInfoCacheViewModel : BaseViewModel(2) {

    val vipRepository: VipDataRepository = ServiceLocator.provideVipDataRepository()

    /**
     * Replays the most recent VipInfo to each new subscriber; empty until the first emission.
     */
    val vipInfoSubject = io.reactivex.subjects.BehaviorSubject.create<VipInfo>()

    /**
     * Reads VIP info from the repository's stored getUserVIPInfo stream.
     */
    fun requestAction() {
        // Every item the stream emits is forwarded, not only the first.
        val disposable = vipRepository.getUserVIPInfo().doOnNext(Consumer { info: VipInfo ->
            vipInfoSubject.onNext(info)
        }).doOnComplete(Functions.EMPTY_ACTION).subscribe()
        disposables.add(disposable)
    }

    /**
     * Calls refreshUserVIPInfo instead of getUserVIPInfo (the server's answer).
     */
    fun refreshVipInfo() {
        // Failures reach the empty error consumer, so the subject keeps its last value.
        val disposable = vipRepository.refreshUserVIPInfo().doOnSuccess(Consumer { info: VipInfo ->
            vipInfoSubject.onNext(info)
        }).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
        disposables.add(disposable)
    }
}
