/*
 * Keeps one process-wide cache of rewarded, interstitial and native ads keyed by ad unit id, with
 * each page's unit id read from the repository's config flow. preload, getAd and isAdReady call
 * loadAd, which stores a LOADING placeholder and starts the SDK request. The load callbacks then
 * replace that entry with a LOADED or FAILED one. An expired or failed entry is dropped and
 * requested again on the next lookup.
 */
package com.evbetor.app.ads

import android.content.Context
import android.os.SystemClock
import androidx.collection.LruCache
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import hosts.AdsHost
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.data.util.ServiceLocator
import app.model.AdConfig

class AdsCacheManager : DefaultLifecycleObserver {
    companion object {
        /**
         * loadAd picks a page's ad kind only by which of these lists holds the page; a page in
         * none of them is never loaded.
         */
        val rewardedPages = arrayListOf("check_in", "chapter_end", "reward_item_list")
        val interstitialPages = arrayListOf("welfare_task")
        val nativePages = arrayListOf("detail")

        /**
         * Created once on first access, under a lock; get returns this same object.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdsCacheManager() }

        fun get(): AdsCacheManager {
            return instance
        }

        // 广告过期时间 50 分钟
        private val TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(50)
    }

    var appContext: Context? = null
    /** The user the cached ads and settings are for (DataResetReceiver starts over on a change). */
    var userId = 0
    var host: AdsHost? = null

    private val adRepository = ServiceLocator.adsDataRepository()
    /**
     * Holds at most seven entries; putting an eighth evicts the least recently used one.
     */
    val adCache = LruCache<String, AdCacheEntry>(7)
    val pageAdIds = LinkedHashMap<String, String>()
    private val adConfigs: Map<String, AdConfig> by lazy { mutableMapOf<String, AdConfig>() }
    private val configSubject: PublishSubject<Unit> = PublishSubject.create()
    private val disposables = CompositeDisposable()
    val eventSubject: PublishSubject<Any> = PublishSubject.create()

    private var configVersion = 0

    /**
     * observerConfigChange must run before any refresh call, since configSubject is a
     * PublishSubject and drops emissions made while it has no subscriber.
     */
    override fun onCreate(owner: LifecycleOwner) {
        observerConfigChange()
        configVersion = ServiceLocator.getConfigVersion()
        fetchAdConfig()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // After this, refresh has no effect: the configSubject subscription is disposed, and a
        // disposed CompositeDisposable disposes anything added later.
        disposables.dispose()
        adCache.evictAll()
    }

    private fun fetchAdConfig() {
        val ads = adRepository.getAllConfigFlow()
            .doOnNext { config ->
                pageAdIds.clear()
                // Pages whose ads list is empty get no key in pageAdIds, so getAd returns null and
                // isAdReady returns false for them.
                config.forEach { configItem ->
                    if (configItem.ads.isNotEmpty()) {
                        pageAdIds[configItem.page] = configItem.ads[0].id
                        (adConfigs as MutableMap)[configItem.page] = configItem
                    }
                }
            }
            .subscribe()
        disposables.add(ads)
    }

    /** Reads the ad settings again (for the user now signed in). */
    fun refresh() {
        configSubject.onNext(Unit)
    }

    /** Starts loading each configured page's ad. */
    fun preload() {
        pageAdIds.forEach { (page, adId) -> loadAd(page, adId) }
    }

    fun getPageConfig(page: String): AdConfig? {
        return adConfigs[page]
    }

    fun getAd(page: String): AdCacheEntry? {
        val adId = pageAdIds[page] ?: return null
        val entry = adCache[adId]
        // A live entry is returned even while still LOADING, so callers must check its state or
        // its ad before using it.
        if (entry != null && !entry.isExpired) {
            return entry
        }
        loadAd(page, adId) // 缓存空，内部手动移除或过期
        return null
    }

    /**
     * Returns true only for a LOADED, unexpired entry whose config allows a show. For example,
     * intervalSeconds 30 and updatedAt 20 s ago gives 20000 < 30000, so false. frequency must also
     * be nonzero.
     */
    fun isAdReady(page: String): Boolean {
        val adId = pageAdIds[page] ?: return false
        val entry = adCache[adId]
        if (entry == null || entry.isExpired) {
            loadAd(page, adId)
            return false
        }
        val time = SystemClock.elapsedRealtime()
        if (time - entry.loadedAtMillis > TIMEOUT_MILLIS) {
            return false
        }
        if (entry.state == LoadingState.LOADED) {
            val config = adConfigs[page]
            if (config != null) {
                val updatedTime = System.currentTimeMillis() - config.updatedAt
                return updatedTime >= config.intervalSeconds * 1000L && config.frequency != 0
            }
            return false
        } else {
            return false
        }
    }

    /**
     * appContext must be set first, or the !! throws as soon as a listed page needs loading.
     */
    fun loadAd(page: String, adId: String) {
        if (page in rewardedPages) {
            val entry = adCache[adId]
            if (entry != null) {
                if (!entry.isExpired) {
                    return
                } else {
                    adCache.remove(adId)
                }
            }
            // The placeholder goes in before the request, so repeat calls made while the request
            // runs return early instead of starting a second load.
            adCache.put(adId, RewardedCacheEntry(adId, null))
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(appContext!!, adId, adRequest, RewardedLoadCallback(adId, this, page))
        } else if (page in interstitialPages) {
            val entry = adCache[adId]
            if (entry != null) {
                if (!entry.isExpired) {
                    return
                } else {
                    adCache.remove(adId)
                }
            }
            adCache.put(adId, InterstitialCacheEntry(adId, null))
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(appContext!!, adId, adRequest, InterstitialLoadCallback(adId, this, page))
        } else if (page in nativePages) {
            val entry = adCache[adId]
            if (entry != null) {
                if (!entry.isExpired) {
                    return
                } else {
                    adCache.remove(adId)
                }
            }
            adCache.put(adId, NativeCacheEntry(adId))
            val adLoader = AdLoader.Builder(appContext!!, adId)
                .forNativeAd(androidx.credentials.playservices.c_2(page, this, adId))
                .withAdListener(NativeAdListener(page, this, adId))
                .build()
            if (page == "detail") {
                adLoader.loadAd(AdRequest.Builder().build())
            }
        }
    }

    /**
     * Each refresh emission runs fetchAdConfig on the main thread, which clears and rebuilds
     * pageAdIds from a new subscription.
     */
    private fun observerConfigChange() {
        val ads = configSubject
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                fetchAdConfig()
            }
            .subscribe()
        disposables.add(ads)
    }
}
