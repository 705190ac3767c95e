package com.facebook.internal

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evbetor.app.ui.common.ExternalWebFragment

/**
 * The web page's client: the progress bar shows while a page loads, and a main page that fails
 * to load shows the error state (its retry reloads).
 */
class w0_2(private val fragment: ExternalWebFragment) : WebViewClient() {
    private var mainFrameFailed = false

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        mainFrameFailed = false
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        val binding = fragment.binding ?: return
        binding.webProgress.visibility = View.GONE
        if (mainFrameFailed) return
        binding.webView.visibility = View.VISIBLE
        fragment.statusLayoutHelper.showContent()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame && fragment.binding != null) {
            mainFrameFailed = true
            fragment.statusLayoutHelper.showError()
        }
    }
}
