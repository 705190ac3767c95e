/*
 * Starts splash background work: construction reads the cached first-open flag, defaulting to
 * true, and passes it to the ads config sync, while act fetching is scheduled only when asked.
 */
package com.evbetor.app.ui.splash

import app.model.AdvertisingBook
import app.util.AppUtils
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.RecommendDataRepository
import com.elritix.data.SystemDataRepository
import com.elritix.data.UserDataRepository

class SplashViewModel(
    recommendRepo: RecommendDataRepository,
    userRepo: UserDataRepository,
    repo: SystemDataRepository
) : a_2(2) {

    init {
        val firstOpen = repo.store.cache.getBoolean("is_first_open", true)
        AppUtils.scheduleAdsConfigSync(firstOpen)
    }

    /**
     * PublishSubject does not replay, so subscribers get only the books sent after they subscribe.
     */
    val advertisingSubject = io.reactivex.subjects.PublishSubject.create<AdvertisingBook>()

    fun scheduleActFetcher() {
        AppUtils.scheduleActFetcherWorker()
    }
}
