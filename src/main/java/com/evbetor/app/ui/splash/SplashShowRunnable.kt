/*
 * Reveals the promotional splash views when the activity's 400 ms post runs, shows the logo text
 * and image as the space flags allow, and then starts the countdown.
 */
package com.evbetor.app.ui.splash

import android.view.View

class SplashShowRunnable(
    private val activity: SplashActivity,
    private val showTv: Boolean,
    private val showIv: Boolean
) : Runnable {
    override fun run() {
        activity.mBinding.splashActiveView.visibility = View.VISIBLE
        activity.mBinding.splashActiveLogoTv.visibility = if (showTv) View.VISIBLE else View.GONE
        activity.mBinding.splashActiveLogoIv.visibility = if (showIv) View.VISIBLE else View.GONE
        activity.countDownTimer.start()
    }
}
