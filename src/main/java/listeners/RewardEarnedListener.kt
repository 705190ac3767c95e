package listeners

import app.data.util.ServiceLocator
import com.evbetor.app.ads.AdsDelegateFragment
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * The user watched [page]'s rewarded ad to the end: the reward is asked from the server for the
 * page's ad, as after an interstitial.
 */
class RewardEarnedListener(
    private val page: String,
    private val fragment: AdsDelegateFragment,
    private val kind: Int,
) : OnUserEarnedRewardListener {

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        fragment.getAdManager().getPageConfig(page)?.let {
            fragment.viewModel.getRewardByAd(it.ads[0].id.toIntOrNull() ?: 0, ServiceLocator.getConfigVersion())
        }
    }
}
