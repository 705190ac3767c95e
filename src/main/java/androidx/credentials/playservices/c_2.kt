package androidx.credentials.playservices

import com.evbetor.app.ads.AdsCacheManager
import com.evbetor.app.ads.LoadingState
import com.google.android.gms.ads.nativead.NativeAd

/**
 * A native ad for [page] loaded: its placeholder in the cache (NativeAdListener marks it FAILED on
 * a failed load) becomes LOADED.
 */
class c_2(
    private val page: String,
    private val cache: AdsCacheManager,
    private val adUnitId: String,
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        cache.adCache[adUnitId]?.state = LoadingState.LOADED
    }
}
