/*
 * Connects the shared ad cache manager to a host fragment. On attach it subscribes, on the main
 * thread, to the manager's event stream and to the view model's reward stream, then registers
 * adsContext as the manager's host. On destroy it disposes both subscriptions and clears that
 * host. Config events push each configured page's state to the host through AdCallback: either the
 * ready ad with its config, or just the config pair. showAd takes a cached ad out of the cache,
 * starts a reload and shows it; rewards from the view model reach the host at once only while
 * rewardPending is set.
 */
package com.evbetor.app.ads

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.ads.mediation.d_2
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import app.data.util.ServiceLocator
import hosts.AdsHost
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import listeners.RewardEarnedListener
import app.model.AdReward
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.AppUtils

class AdsDelegateFragment : Fragment() {

    private val disposables by lazy { CompositeDisposable() }
    val adsManager: AdsCacheManager by lazy { AdsCacheManager.instance }
    var hostFragment: Fragment? = null
    /**
     * Missing arguments or a missing "pages" key give an empty list, so config events then update
     * no page.
     */
    private val pages: ArrayList<String> by lazy { arguments?.getStringArrayList("pages") ?: arrayListOf() }
    val viewModel: AdsDelegateViewModel by viewModels { AdViewModelFactory(pages) }

    /**
     * Built when the fragment is constructed; onAttach installs this same instance as the
     * manager's host.
     */
    val adsContext = AdsHost(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Every event re-evaluates all pages, whatever its payload, but skips pages that have no
        // config.
        val adConfigs = getAdManager().eventSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(
            KotlinFunctionAdapter(2) {
                pages.forEach { page ->
                    if(getAdManager().getPageConfig(page) != null){
                        updatePageAd(page)
                    }
                }
            },
            Functions.ON_ERROR_MISSING
        )
        val rewardSource = viewModel.rewardSubject
        val rewardReceiver = rewardSource.observeOn(AndroidSchedulers.mainThread()).subscribe(
            KotlinFunctionAdapter(3) { value ->
                val reward = value as AdReward
                // Uses primary if non-zero, otherwise secondary if non-zero, otherwise 0. For
                // example, primary 0 and secondary 5 give 5.
                if (reward.primaryAmount != 0) {
                    rewardAmount = reward.primaryAmount
                } else {
                    if (reward.secondaryAmount != 0) {
                        rewardAmount = reward.secondaryAmount
                    } else {
                        rewardAmount = reward.primaryAmount
                    }
                }
                // showAd clears both flags, so a reward arriving before anyone sets rewardPending
                // is only recorded in rewardReady.
                if (rewardPending) {
                    (hostFragment as AdCallback?)?.onSlotLoaded(rewardAmount)
                } else {
                    rewardReady = true
                }
                if (reward.needSync) {
                    AppUtils.scheduleAdsConfigSync(true)
                }
                Unit
            },
            Functions.ON_ERROR_MISSING
        )
        disposables.addAll(adConfigs, rewardReceiver)
        // Set after the subscriptions exist, so host callbacks and events go to an attached
        // fragment.
        getAdManager().host = adsContext
    }

    fun getAdManager(): AdsCacheManager {
        return adsManager
    }

    /**
     * These three are reset together at the start of every showAd.
     */
    var rewardPending = false
    var rewardReady = false
    var rewardAmount = 0

    fun decrementAdShowNum(page: String) {
        viewModel.decrementAdConfigShowNum(page)
    }

    fun updatePageAd(page: String) {
        // The host must implement AdCallback; a ready ad sends both the config and a one-entry map
        // of page to cached ad.
        if (getAdManager().isAdReady(page) && (hostFragment != null)) {
            getAdManager().getPageConfig(page)?.also { adConfig ->
                (hostFragment as AdCallback).onRewardReceived(page to adConfig)
                val adRenderMap: LinkedHashMap<String, AdCacheEntry?> = linkedMapOf(page to getAdManager().getAd(page))
                (hostFragment as AdCallback).onParamsReady(adRenderMap)
            }
        } else {
            getAdManager().getPageConfig(page)?.also { adConfig ->
                val interval = adConfig.intervalSeconds
                val loadTime = adConfig.updatedAt
                val pageKey = adConfig.page
                val showNum = adConfig.frequency
                // These three branches cover every case, so any existing config is sent as a pair.
                // For example, interval 30 with updatedAt 10 s ago takes the first branch, and 40
                // s ago takes the second.
                if (showNum != 0 && System.currentTimeMillis() - loadTime < interval * 1000L) {
                    System.currentTimeMillis()
                    (hostFragment as AdCallback?)
                        ?.onPairUpdated(
                            pageKey to adConfig
                        )
                } else {
                    if (showNum != 0 && (System.currentTimeMillis() - loadTime >= interval * 1000L)) {
                        (hostFragment as AdCallback?)
                            ?.onPairUpdated(
                                pageKey to adConfig
                            )
                    } else {
                        if (showNum == 0) {
                            (hostFragment as AdCallback?)
                                ?.onPairUpdated(
                                    pageKey to adConfig
                                )
                        }
                    }
                }
            }
        }
    }

    fun pushPageAd(page: String) {
        // Unlike updatePageAd, this passes a possibly null config and does nothing while the ad is
        // not ready.
        if (getAdManager().isAdReady(page)) {
            (hostFragment as AdCallback?)?.also {
                it.onRewardReceived(page to getAdManager().getPageConfig(page))
                val adRenderMap: LinkedHashMap<String, AdCacheEntry?> = linkedMapOf(page to getAdManager().getAd(page))
                it.onParamsReady(adRenderMap)
            }
        }
    }

    fun showAd(page: String) {
        rewardPending = false
        rewardReady = false
        rewardAmount = 0
        adsManager.let {
            var entry: AdCacheEntry? = null
            val adId = it.pageAdIds[page]
            if (adId != null) {
                // Removing the entry keeps it from being shown twice, and the reload for the same
                // ad id starts regardless.
                entry = it.adCache.remove(adId)
                // Reading the lateinit context fails fast while the manager is not initialized
                it.appContext!!
                it.loadAd(page, adId)
                // True when the entry is missing or expired; either way nothing is shown.
                if (entry?.isExpired != false) {
                    entry = null
                }
            }
            entry
        }?.run {
            // The user id and page go into server-side verification before the rewarded ad is
            // shown.
            if (this is RewardedCacheEntry) {
                ad?.let { ad ->
                    val serverSideVerificationOptions = ServerSideVerificationOptions.Builder()
                        .setUserId(ServiceLocator.getUserId().toString())
                        .setCustomData(page)
                        .build()
                    ad.setServerSideVerificationOptions(serverSideVerificationOptions)
                    ad.fullScreenContentCallback =
                        d_2(page, this@AdsDelegateFragment)
                    ad.show(requireActivity(), RewardEarnedListener(page, this@AdsDelegateFragment, 7))
                }
            }
            if (this is InterstitialCacheEntry) {
                ad?.let { ad ->
                    ad.show(requireActivity())
                    decrementAdShowNum(page)
                    // Only this page is pushed to the host again right after an interstitial is
                    // shown.
                    if (page == "welfare_task") {
                        updatePageAd(page)
                    }
                    //广告展示后，请求广告对应的奖励
                    getAdManager().getPageConfig(page)?.let {
                        // Needs a non-empty ads list; an id that isn't numeric is sent as 0. The
                        // reward returns through rewardSubject.
                        viewModel.getRewardByAd(it.ads[0].id.toIntOrNull() ?: 0, ServiceLocator.getConfigVersion())
                    }
                }
            }
            // Native entries aren't displayed here; only their show count is decremented.
            if (this is NativeCacheEntry) {
                decrementAdShowNum(page)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        getAdManager().host = null
    }
}
