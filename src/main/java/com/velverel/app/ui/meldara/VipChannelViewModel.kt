package com.velverel.app.ui.meldara

import androidx.lifecycle.ViewModel
import app.model.RecommendList
import app.model.VipInfo
import com.elritix.data.StoreDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.VipDataRepository
import io.reactivex.internal.operators.single.d_2
import io.reactivex.internal.operators.single.h_2
import la.w_2

class VipChannelViewModel(
    val storeRepository: StoreDataRepository,
    val userRepository: UserDataRepository,
    val vipRepository: VipDataRepository
) : ViewModel() {

    /**
     * Receives one Result per request, so a failed request arrives as Result.failure instead of
     * ending the stream.
     */
    val dataSubject = io.reactivex.subjects.f<Result<VipChannelModel>>()

    val stateSubject = io.reactivex.subjects.c_2<Any>()

    init {
        // Two more subjects are created here but not kept.
        io.reactivex.subjects.c_2<Any>()
        io.reactivex.subjects.f<Any>()
    }

    val disposables = io.reactivex.disposables.a_2()

    /**
     * Passed unchanged to getChannelRecommend, including when it is null.
     */
    var channelId: Int? = null
    var pageIndex = 0

    override fun onCleared() {
        disposables.e()
    }

    fun requestVipData() {
        // Every full refresh starts paging over from 0.
        pageIndex = 0

        val userVipInfoSingle = vipRepository.refreshUserVIPInfo()
        val recommendSingle = storeRepository.getChannelRecommend(channelId)
        // Zip both requests, turn an error into a failed result, then publish the result.
        val disposable = d_2(
            h_2(
                w_2.j(userVipInfoSingle, recommendSingle) { vipInfo: VipInfo, recommends: RecommendList ->
                    Result.success(VipChannelModel(vipInfo, recommends))
                },
                { error: Throwable -> Result.failure<VipChannelModel>(error) },
                null
            ),
            { result: Result<VipChannelModel> -> dataSubject.onNext(result) },
            1
        ).f()
        // Held in disposables, the container that onCleared acts on, so this request shares the
        // ViewModel's lifetime.
        disposables.b(disposable)
    }

}
