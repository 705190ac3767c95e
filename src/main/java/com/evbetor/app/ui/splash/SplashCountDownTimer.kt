/*
 * Five-second countdown that ticks every second and updates the skip label; finishing, or the skip
 * click calling onFinish directly, goes to main.
 */
package com.evbetor.app.ui.splash

import android.os.CountDownTimer
import net.lorrefen.sxyd.app.R

class SplashCountDownTimer(
    private val activity: SplashActivity
) : CountDownTimer(5000, 1000) {
    override fun onFinish() {
        activity.navigateToMain("")
    }

    override fun onTick(millisUntilFinished: Long) {
        // Rounds up, so 4,990 ms shows 5.
        activity.mBinding.splashCountdownNum.text =
            activity.resources.getString(R.string.splash_skip, millisUntilFinished / 1000 + 1)
    }
}
