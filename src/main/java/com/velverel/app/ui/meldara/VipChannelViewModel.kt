package com.velverel.app.ui.meldara

import androidx.lifecycle.ViewModel
import app.resource.ComponentResource
import app.resource.ErrorState
import com.elritix.data.StoreDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.VipDataRepository
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class VipChannelViewModel(
    val storeRepository: StoreDataRepository,
    val userRepository: UserDataRepository,
    val vipRepository: VipDataRepository
) : ViewModel() {

    /**
     * The "guess you like" pages that the list's end asks for (VipChannelScrollListener).
     */
    val dataSubject = PublishSubject.create<ComponentResource>()

    /**
     * The channel's sections with the user's VIP state, or the error of their request. The tab asks
     * on attach, before its view subscribes, so the subject hands a new view the last answer.
     */
    val stateSubject = BehaviorSubject.create<ComponentResource>()

    init {
        // Two more subjects are created here but not kept.
        PublishSubject.create<Any>()
        PublishSubject.create<Any>()
    }

    val disposables = CompositeDisposable()

    /**
     * Passed unchanged to getChannelRecommend, including when it is null.
     */
    var channelId: Int? = null
    var pageIndex = 0

    override fun onCleared() {
        disposables.dispose()
    }

    fun requestVipData() {
        // Every full refresh starts paging over from 0.
        pageIndex = 0

        val userVipInfoSingle = vipRepository.refreshUserVIPInfo()
        val recommendSingle = storeRepository.getChannelRecommend(channelId)
        // Zip both requests, turn an error into an error state, then publish the result.
        val disposable = Single.zip(userVipInfoSingle, recommendSingle, BiFunction(VipChannelRequestVipDataFunction::invoke))
            .onErrorReturn { error: Throwable ->
                ComponentResource(ErrorState(ExceptionTransform.resolveError(error).code, ExceptionTransform.resolveError(error).desc), null)
            }
            .subscribe(VipChannelRequestVipDataSubscriber(this)::invoke)
        // Held in disposables, the container that onCleared acts on, so this request shares the
        // ViewModel's lifetime.
        disposables.add(disposable)
    }

}
