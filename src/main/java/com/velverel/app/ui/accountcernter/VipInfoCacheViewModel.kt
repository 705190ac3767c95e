package com.velverel.app.ui.accountcernter

import a5.DataRepositoryProvider
import ae.VipInfo2
import com.evbetor.app.ads.ClickListenerWrapper
import com.bumptech.glide.load.engine.bitmap_recycle.a_2 as BaseViewModel
import com.evbetor.app.ui.account.email.VipInfoErrorConsumer
import com.elritix.data.VipDataRepository
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.g_2
import io.reactivex.internal.operators.single.d_2

class VipInfoCacheViewModel : BaseViewModel() {

    val vipRepository: VipDataRepository = DataRepositoryProvider.provideVipDataRepository()

    /**
     * Both the stored info stream and the network refresh publish here, so observers receive
     * updates from either source.
     */
    val vipInfoSubject = io.reactivex.subjects.a_2<VipInfo2>()

    fun requestAction() {
        val disposable = g_2(vipRepository.getUserVIPInfo2(), VipInfoErrorConsumer(15) { info: VipInfo2 ->
            vipInfoSubject.onNext(info)
        }, Functions.d).d()
        disposables.add(disposable)
    }

    fun refreshVIPInfoNet() {
        // This refresh result goes into the same subject that requestAction feeds.
        val disposable = d_2(vipRepository.refreshUserVIPInfo(), ClickListenerWrapper(20) { info: VipInfo2 ->
            vipInfoSubject.onNext(info)
        }).i()
        disposables.add(disposable)
    }
}
