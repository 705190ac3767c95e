package group.deny.app.reader

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.evbetor.app.ad.H5ConfigManager
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.launch

class ReaderWebViewClient(
    private val activity: ReaderActivity,
    private val blockMedia: Boolean
) : WebViewClient() {
    private fun muteVideos(view: WebView?, url: String?) {
        // The superclass onPageFinished runs here, so onPageFinished does not call it again.
        super.onPageFinished(view, url)
        view?.evaluateJavascript(
            """
                    var videos = document.getElementsByTagName('video');
                    for (var i = 0; i < videos.length; i++) {
                        videos[i].muted = true;
                    }
                    """.trimIndent(), null
        )
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        muteVideos(view, url)
        // Videos are muted even when the activity is gone. Only the work below is skipped.
        if (activity.isDestroyed || activity.webView == null) {
            return
        }
        val config = H5ConfigManager.currentConfig ?: return
        activity.lifecycleScope.launch { PageFinishedScripts(config, view).run() }

        // The probability is a percentage. With 30, nextInt(1..100) exceeds it 70 times in 100,
        // and only the second launch is skipped. At 100 it always runs. The first launch is never
        // gated.
        if (config.probability != 100 && Random.nextInt(1..100) > config.probability) {
            return
        }
        activity.lifecycleScope.launch { PageFinishedPauseResume(activity).run() }
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?,
    ): Boolean {
        // Returning true tells WebView the app handled the lost renderer, so the app keeps
        // running. The dead view is detached from the layout.
        view?.let {
            activity.customTouchView.removeView(view)
        }
        return true
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        if (blockMedia) {
            val path = request?.url?.path
            if (path != null) {
                // 拦截图片和音视频资源
                when {
                    // Only the URL path's extension is matched, ignoring case, so a query string
                    // has no effect. A blocked resource gets an empty response with no MIME type,
                    // encoding or data.
                    path.isNotEmpty() && listOf(".png", ".jpg", ".jpeg", ".svg", ".gif", ".bmp", ".webp")
                        .any { path.endsWith(it, ignoreCase = true) } ||
                        path.isNotEmpty() && listOf(".mp4", ".webm", ".ogg", ".mp3")
                            .any { path.endsWith(it, ignoreCase = true) } -> {
                        return WebResourceResponse(null, null, null)
                    }

                    else -> {
                        return super.shouldInterceptRequest(view, request)
                    }
                }
            }
        }
        return super.shouldInterceptRequest(view, request)
    }
}
