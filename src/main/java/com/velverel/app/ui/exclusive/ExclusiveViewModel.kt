package com.velverel.app.ui.exclusive

import androidx.lifecycle.ViewModel
import androidx.work.impl.s_2
import com.elritix.data.StoreDataRepository

class ExclusiveViewModel(
    val storeRepository: StoreDataRepository,
    val channelId: String
) : ViewModel() {

    val disposables = io.reactivex.disposables.a_2()

    val stateSubject = s_2.m("create(...)")
    val loadingSubject = s_2.n("create(...)")

    /**
     * The first load passes useCache false; retry and refresh pass true.
     */
    init {
        loadHomeData(false)
    }

    /**
     * This is public so the retry and refresh listeners can call e() on disposables before
     * reloading.
     */
    public override fun onCleared() {
        disposables.e()
    }

    /**
     * Kinds 3 and 4 select ExclusiveCallback's mapping branch and kind 5 its consuming branch.
     */
    fun loadHomeData(useCache: Boolean) {
        val homeData = storeRepository.getHomePage(null, channelId, useCache)
        val mapper = ExclusiveCallback(3, `ExclusiveViewModel$requestHomeData$1`.INSTANCE)
        val mapped = io.reactivex.internal.operators.flowable.n0_2(homeData, mapper, 1)
        val errorMapper = ExclusiveCallback(4, `ExclusiveViewModel$requestHomeData$2`.INSTANCE)
        val withFallback = io.reactivex.internal.operators.flowable.n0_2(mapped, errorMapper, 0)
        val onResult = ExclusiveCallback(5, `ExclusiveViewModel$requestHomeData$3`(this))
        val emptyAction = io.reactivex.internal.functions.c_2.d
        val disposable = io.reactivex.internal.operators.flowable.p_2(withFallback, onResult, emptyAction).d()
        // Each load adds one more disposable; nothing here removes the earlier ones.
        disposables.b(disposable)
    }
}
