/*
 * Serves two roles, depending on what target holds. As a banner listener it treats target as the
 * account fragment, logs the click and tries to open the banner link. As an RxJava Consumer it
 * treats target as a one-argument function and forwards each value to it.
 */
package com.velverel.app.ui.accountcernter

import androidx.credentials.y_2
import app.analytics.AnalyticsHelper
import io.reactivex.functions.Consumer
import app.model.ActItem as ActOperation
import com.evbetor.app.ui.authorization.LoginActivity
import banner.ActionConsumer
import navigation.deeplink.DeepLinkRouter

class BannerClickHandler(
    val target: Any,
    val type: Int,
) : Consumer<Any?>, ActionConsumer {

    override fun onBannerClick(p0: ActOperation) {
        // Throws ClassCastException if target is not an AccountCenterFragment.
        val fragment = target as AccountCenterFragment
        AnalyticsHelper.mFbLogger.logEvent("user_banner_click")
        AnalyticsHelper.mAnalytics.logEvent("user_banner_click")
        val url: String = p0.link
        val internalUri: Boolean = y_2.i(url)
        var shouldNavigateToLogin: Boolean = internalUri
        // When y_2.i returns false for the link, the click only logs the two events above.
        if (shouldNavigateToLogin) {
            val opened: Boolean = DeepLinkRouter.openUriString(fragment.requireContext(), url, "")
            shouldNavigateToLogin = opened
            // Only a link that was opened is logged with the banner's id.
            if (opened) {
                AnalyticsHelper.logBannerClick("19", p0.id.toString())
            }
            // The link could not be opened, so the user is sent to log in
            if (!shouldNavigateToLogin) {
                LoginActivity.start(fragment.requireContext())
            }
        }
    }

    override fun accept(p0: Any?) {
        @Suppress("UNCHECKED_CAST")
        val action = target as Function1<Any?, *>
        action.invoke(p0)
    }
}
