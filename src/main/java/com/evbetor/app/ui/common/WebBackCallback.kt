/*
 * On a back press, the web view steps back through its history, and the activity is finished only
 * once no earlier page remains; the callback is enabled from construction.
 */
package com.evbetor.app.ui.common

import androidx.activity.OnBackPressedCallback

class WebBackCallback(
    private val fragment: ExternalWebFragment
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (fragment.binding!!.webView.canGoBack()) {
            fragment.binding!!.webView.goBack()
        } else {
            fragment.getActivity()?.finish()
        }
    }
}
