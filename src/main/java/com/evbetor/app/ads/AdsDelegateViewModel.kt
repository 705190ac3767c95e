package com.evbetor.app.ads

import androidx.lifecycle.ViewModel
import com.elritix.data.AdsDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.model.AdConfig

/**
 * Starts loading ad configs as soon as it is created, then publishes configs and reward results
 * through subjects.
 */
class AdsDelegateViewModel(
    val positions: ArrayList<Int>,
    private val adRepository: AdsDataRepository
) : ViewModel() {
    val rewardSubject: PublishSubject<RewardResult> = PublishSubject.create()
    val configSubject: PublishSubject<List<AdConfig>> = PublishSubject.create()
    private val mDisposable by lazy { CompositeDisposable() }

    init {
        getAdConfig()
    }

    private fun getAdConfig() {
        // Configs without ads are dropped, and an emission left empty is not forwarded, so
        // configSubject only carries non-empty lists.
        val disposable = adRepository.getAllConfigFlow()
            .map { configs -> configs.filter { it.ads.isNotEmpty() } }
            .filter { configs -> configs.isNotEmpty() }
            .doOnNext { configs -> configSubject.onNext(configs) }
            .subscribe()
        mDisposable.b(disposable)
    }

    override fun onCleared() {
        mDisposable.e()
    }

    /**
     * A successful reward lookup goes to rewardSubject. A failure emits nothing there.
     */
    fun getRewardByAd(referrer: Int, position: Int) {
        val disposable = adRepository.getRewardByAd(referrer, position)
            .doOnSuccess { reward -> rewardSubject.onNext(reward) }
            .subscribe()
        mDisposable.b(disposable)
    }
}
