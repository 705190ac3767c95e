/*
 * Handles the broadcast that carries a WeChat sign-in outcome for a SocialSignInFragment. A true
 * "result" extra shows the fragment's progress dialog and starts a WeChat login through the
 * presenter's repository, publishing the outcome on the presenter's subject. Otherwise the dialog
 * is dismissed.
 */
package com.evbetor.app.ui.authorization

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class SocialSignInReceiver(private val fragment: SocialSignInFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        when (if (intent.getBooleanExtra("result", false)) -1 else 0) {
            -1 -> {
                fragment.progressDialog?.show()
                val accessSecret = intent.getStringExtra("code")
                val viewModel = fragment.presenter!!
                // Both the presenter and the "code" extra must be non-null here, because either
                // being null throws NullPointerException.
                val checkedAccessSecret = accessSecret!!
                // WeChat login; its result is pushed to the view model's subject.
                val login = viewModel.repository.loginWithWechat(checkedAccessSecret)
                val observed = login.map(LoginSuccessResource("wechat"))
                // An error becomes the LoginErrorResource value, so subject receives an item
                // whether the login succeeds or fails.
                val recovered = observed.onErrorReturn(LoginErrorResource("wechat"))
                val published = recovered.doOnSuccess { viewModel.subject.onNext(it) }
                val completable = published.ignoreElement()
                viewModel.a(completable.onErrorComplete().subscribe())
            }
            0 -> fragment.progressDialog?.dismiss()
            2 -> fragment.progressDialog?.dismiss()
            else -> fragment.progressDialog?.dismiss()
        }
    }
}
