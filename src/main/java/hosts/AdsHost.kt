package hosts

import androidx.fragment.app.Fragment
import com.evbetor.app.ads.AdCallback
import com.evbetor.app.ads.AdsDelegateFragment

/**
 * The ads delegate fragment that AdsCacheManager reports its loads to while the fragment is
 * attached: a failed load reaches the screen that hosts the delegate as an ad error for the page.
 */
class AdsHost(val fragment: Fragment) {

    fun onAdFailed(page: String) {
        ((fragment as AdsDelegateFragment).hostFragment as AdCallback?)?.onAdError(page)
    }
}
