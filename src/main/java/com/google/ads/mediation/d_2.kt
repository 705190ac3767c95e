package com.google.ads.mediation

import com.evbetor.app.ads.AdCallback
import com.evbetor.app.ads.AdsDelegateFragment
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * A rewarded ad of [page] on screen: showing it uses one show, a failed show is the page's ad
 * error, and closing it tells the host, which then gets the reward if it already came back
 * (otherwise the reward is shown when it comes).
 */
class d_2(private val page: String, private val fragment: AdsDelegateFragment) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        fragment.decrementAdShowNum(page)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        (fragment.hostFragment as AdCallback?)?.onAdError(page)
    }

    override fun onAdDismissedFullScreenContent() {
        (fragment.hostFragment as AdCallback?)?.onAdClosed(page)
        if (fragment.rewardReady) {
            (fragment.hostFragment as AdCallback?)?.onSlotLoaded(fragment.rewardAmount)
        } else {
            fragment.rewardPending = true
        }
    }
}
