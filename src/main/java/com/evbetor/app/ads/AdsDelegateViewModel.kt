/*
 * Gives an ad-hosting screen its page ad configs and ad rewards through two PublishSubjects, and
 * lets it use up a page's shows in the shared AdsCacheManager config.
 */
package com.evbetor.app.ads

import androidx.lifecycle.ViewModel
import com.elritix.data.AdsDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.model.AdConfig
import app.model.AdReward

class AdsDelegateViewModel(
    val positions: ArrayList<String>,
    private val adRepository: AdsDataRepository
) : ViewModel() {
    val rewardSubject: PublishSubject<AdReward> = PublishSubject.create()
    val configSubject: PublishSubject<List<AdConfig>> = PublishSubject.create()
    private val mDisposable by lazy { CompositeDisposable() }

    init {
        getAdConfig()
    }

    /**
     * Configs without ads are dropped, and a list left empty emits nothing, so configSubject only
     * carries non-empty lists.
     */
    private fun getAdConfig() {
        val disposable = adRepository.getAllConfigFlow()
            .map { configs -> configs.filter { it.ads.isNotEmpty() } }
            .filter { configs -> configs.isNotEmpty() }
            .doOnNext { configs -> configSubject.onNext(configs) }
            .subscribe()
        mDisposable.add(disposable)
    }

    override fun onCleared() {
        mDisposable.dispose()
    }

    /**
     * Errors go to the empty error handler; rewardSubject emits only on success.
     */
    fun getRewardByAd(referrer: Int, position: Int) {
        val disposable = adRepository.getRewardByAd(referrer, position)
            .doOnSuccess { reward -> rewardSubject.onNext(reward as AdReward) }
            .subscribe({ }, { })
        mDisposable.add(disposable)
    }

    /** One show of [page]'s ad is used: the page's remaining shows go down by one. */
    fun decrementAdConfigShowNum(page: String) {
        // A frequency of zero or below is left as is; at zero, isAdReady returns false for the
        // page.
        AdsCacheManager.get().getPageConfig(page)?.let { if (it.frequency > 0) it.frequency -= 1 }
    }
}
