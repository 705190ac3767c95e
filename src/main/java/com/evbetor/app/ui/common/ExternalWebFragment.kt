/*
 * Hosts a WebView page whose address comes from the "url" argument. onCreate reads the arguments
 * and makes the window draw under a transparent status bar. onViewCreated builds the
 * CallbackDispatcher, registers three local broadcast receivers, sets up the WebView, JavaScript
 * bridge and toolbar, and then calls loadUrl. For pages on the H5 host, loadUrl adds user and
 * language query parameters and extra request headers. onPause and onResume detach and reattach a
 * layout listener through layoutFixer, and onDestroyView unregisters the receivers and destroys
 * the WebView.
 */
package com.evbetor.app.ui.common

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.internal.w0_2
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.util.AndroidBug5497Workaround
import com.evbetor.app.util.LayoutListener
import com.evbetor.app.widget.DefaultStateHelper
import com.velverel.app.BaseBindingFragment
import app.binding.WebBrowserBinding
import app.data.util.ServiceLocator
import app.jsbridge.CallbackDispatcher
import app.jsbridge.WebBridge
import java.io.FileOutputStream
import util.StatusBarUtils
import net.lorrefen.sxyd.app.R
import org.json.JSONObject
import config.UrlConstants
import com.facebook.appevents.l_2

/**
 * The lateinit fields url, source and appInfo are set in onCreate, and delegate, layoutFixer and
 * statusLayoutHelper are set in onViewCreated, so no code may read them before those callbacks
 * run.
 */
open class ExternalWebFragment : BaseBindingFragment<WebBrowserBinding>() {
    val viewModel: LiveDataViewModel by activityViewModels()
    val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The page reloads unless the broadcast's "sender" extra equals this fragment's
            // hashCode, so a sender that passes its own hashCode does not reload itself. A missing
            // extra reads as 0, so the page reloads in that case.
            if (intent.getIntExtra("sender", 0) != this@ExternalWebFragment.hashCode()) binding?.webView?.reload()
        }
    }

    private val loginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // On a login broadcast, the page's JavaScript function refreshHomeData is called
            // through the dispatcher; this needs delegate to be already set.
            delegate.callJsFunction("refreshHomeData")
        }
    }

    private val purchaseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The callback_url value is used only as a null check: any non-null value triggers a
            // plain reload of the current page.
            val url = intent.getStringExtra("callback_url")
            if (url != null) {
                binding!!.webView.reload()
            }
        }
    }

    lateinit var statusLayoutHelper: DefaultStateHelper

    lateinit var delegate: CallbackDispatcher

    @JvmField
    var showTitleBar: Boolean = false

    @JvmField
    var permitThemeLight: Boolean = false

    lateinit var url: String
    lateinit var source: String

    /**
     * Receives the files picked for request 1001 in onActivityResult. It is cleared after that one
     * delivery, so each callback is answered at most once.
     */
    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    lateinit var appInfo: String

    /**
     * Holds the snapshot path only between writing the file and building the report dialog, and is
     * reset to null after the dialog is shown.
     */
    var photoFilePath: String? = null

    lateinit var layoutFixer: AndroidBug5497Workaround

    /** The address this page was opened with (the "url" argument). */
    val mUrl: String
        get() = url

    /** The page's JavaScript callback dispatcher, made in onViewCreated. */
    val mDelegate: CallbackDispatcher
        get() = delegate

    /**
     * JavaScript callback names waiting for a purchase result, by sku: WebBroadcastReceiver sends
     * the sku to the named callback once and removes the entry.
     */
    val customHeaders: MutableMap<String, String> = HashMap()

    final override fun getPageName(): String {
        return ""
    }

    final override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WebBrowserBinding {
        val view = inflater.inflate(R.layout.external_web_frag, container, false)
        return WebBrowserBinding.bind(view)
    }

    /**
     * Each call builds a new MenuDialog. An item whose bundle has an "action" string sends that
     * string as a JavaScript callback name with an empty JSON object, and every item click
     * dismisses the dialog.
     */
    fun createMenuDialog(): MenuDialog {
        val dialog = MenuDialog()
        dialog.onItemClick = { bundle ->
            bundle.getString("action")?.let {
                delegate.sendCallback(it, JSONObject())
            }
            dialog.dismiss()
        }

        dialog.onActionSelected = { action ->
            when (action) {
                Action.REFRESH -> {
                    // Progress is reset to 0 and shown before the reload, so the bar starts empty
                    // for the new load.
                    binding!!.webProgress.progress = 0
                    binding!!.webProgress.visibility = View.VISIBLE
                    binding!!.webView.reload()
                }

                Action.BACK -> binding!!.webView.goBack()
                Action.FORWARD -> binding!!.webView.goForward()
                // Saves the current WebView drawing as a JPEG at quality 70 to
                // webview_snapshot.jpg in the cache directory, overwriting any earlier snapshot.
                // It then opens WebReportDialog with the page URL and that path.
                Action.REPORT -> {
                    binding!!.webView.isDrawingCacheEnabled = true
                    val cache = binding!!.webView.drawingCache
                    try {
                        try {
                            val path = "${requireActivity().cacheDir}/webview_snapshot.jpg"
                            val out = FileOutputStream(path)
                            // The stream is closed even when compressing throws, and the path is
                            // set only when the file was written completely.
                            val written = try {
                                cache.compress(Bitmap.CompressFormat.JPEG, 70, out)
                            } finally {
                                out.close()
                            }
                            cache.recycle()
                            if (written) photoFilePath = path
                        } catch (e: Exception) {
                            // Any failure, including a null drawing cache that makes compress
                            // throw, leaves the report without a picture: photo_file is then null.
                            photoFilePath = null
                        }
                    } finally {
                        // Runs whether or not the snapshot succeeded, so the WebView's drawing
                        // cache is always turned off and released afterwards.
                        cache?.recycle()
                        binding!!.webView.isDrawingCacheEnabled = false
                        binding!!.webView.destroyDrawingCache()
                    }
                    val webUrl = binding!!.webView.url
                    val pictureFile = photoFilePath
                    val dialog = WebReportDialog()
                    val bundle = Bundle()
                    bundle.putString("web_url", webUrl)
                    bundle.putString("photo_file", pictureFile)
                    dialog.arguments = bundle
                    dialog.showDialog(getChildFragmentManager())
                    // Cleared so that a later report cannot pick up this snapshot's path.
                    photoFilePath = null
                }

                else -> {
                }
            }
        }
        return dialog
    }

    /**
     * Matches the base host itself or any subdomain, ignoring case. For a base of "example.com",
     * "M.Example.com" matches, but "badexample.com" does not, because the suffix must start with a
     * dot.
     */
    private fun isH5Host(host: String): Boolean {
        val base = UrlConstants.H5_BASE_HOST
        return host.equals(base, ignoreCase = true) || host.endsWith(".$base", ignoreCase = true)
    }

    fun loadUrl(url: String) {
        val host = Uri.parse(url).host
        host?.let {
            if (isH5Host(it)) {
                val urlBuild = Uri.parse(url).buildUpon()
                    .appendQueryParameter("user_id", ServiceLocator.getUserId().toString())
                    .appendQueryParameter("lang", ServiceLocator.getLanguage())
                    .build()
                binding!!.webView.loadUrl(urlBuild.toString(), buildMap {
                    put("X-App-Channel", l_2.b)
                    put("X-App-Version", l_2.c)
                })
            } else {
                binding!!.webView.loadUrl(url)
            }
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Request 100 reloads the page only when the opened screen reports RESULT_OK.
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    binding!!.webView.reload()
                }
            }

            2020 -> {
                // Results for 2020 are handed to the child fragment tagged
                // "PaymentDialogFragment", if it is still attached.
                val fragment = childFragmentManager.findFragmentByTag("PaymentDialogFragment")
                fragment?.onActivityResult(requestCode, resultCode, data)
            }

            1001 -> {
                // A single dataString takes precedence over clipData. If neither is present, null
                // is delivered, which a WebView file chooser callback treats as a cancelled
                // choice.
                val result = data?.dataString?.let { arrayOf(Uri.parse(it)) }
                    ?: data?.clipData?.let { clipData ->
                        val count = clipData.itemCount
                        Array(count) { i ->
                            clipData.getItemAt(i).uri
                        }
                    }
                filePathCallback?.onReceiveValue(result)
                filePathCallback = null
            }
        }
    }

    /**
     * Arguments must be present: otherwise url stays uninitialized and reading it in onViewCreated
     * throws. Missing keys default to url "", source "0" and false for both flags.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            val decorView = it.window.decorView
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            it.window.statusBarColor = Color.TRANSPARENT
        }
        arguments?.let { args ->
            url = args.getString("url", "")
            source = args.getString("source", "0")
            showTitleBar = args.getBoolean("show_title_bar")
            permitThemeLight = args.getBoolean("permit_theme_light")
        }
        // The back callback is tied to this fragment's lifecycle, so it stops handling back
        // presses once the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this, WebBackCallback(this)
        )
        appInfo = CommonUtils.convertChinese(CommonUtils.getAppName(requireContext().applicationContext).toString())
    }

    /**
     * The layoutFixer references are dropped before the WebView is destroyed. The receivers are
     * unregistered here to match their registration in onViewCreated, so each created view
     * registers them once.
     */
    final override fun onDestroyView() {
        layoutFixer.contentView = null
        layoutFixer.anchorView = null
        layoutFixer.layoutObserver = null
        binding!!.webView.destroy()
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(loginReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(purchaseReceiver)
    }

    final override fun onPause() {
        super.onPause()
        // Removes the global layout listener when the view is paused
        if (true == layoutFixer.layoutObserver?.isAlive) {
            layoutFixer.layoutObserver?.removeOnGlobalLayoutListener(
                LayoutListener(
                    this.layoutFixer.layoutListener, 1
                )
            )
        }
        // Pauses the WebView's own processing together with the fragment.
        binding!!.webView.onPause()
    }

    /**
     * A stored ViewTreeObserver can stop being alive, so a fresh observer is taken from
     * contentView whenever the stored one is dead or absent, before the listener is added.
     */
    override fun onResume() {
        super.onResume()
        // Attaches the global layout listener when the view resumes
        if (true != layoutFixer.layoutObserver?.isAlive) layoutFixer.layoutObserver =
            layoutFixer.contentView?.viewTreeObserver
        layoutFixer.layoutObserver?.addOnGlobalLayoutListener(
            LayoutListener(
                this.layoutFixer.layoutListener, 0
            )
        )
        binding!!.webView.onResume()
    }

    /**
     * delegate is created first, because the login receiver, the menu and the bridge setup all use
     * it. layoutFixer is created here, before onResume reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        delegate = CallbackDispatcher(binding!!.webView)

        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            refreshReceiver, IntentFilter("elritix.intent.action.ACTION_H5_REFRESH")
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            loginReceiver, IntentFilter("elritix.intent.action.USER_LOGIN")
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            purchaseReceiver, IntentFilter("elritix.intent.action.H5_PURCHASE_SUCCESS")
        )

        layoutFixer = AndroidBug5497Workaround(requireActivity())

        val host = Uri.parse(url).host
        host?.let {
            if (isH5Host(it)) {
                val webView = delegate.webViewRef.get()
                // Enables JavaScript on the WebView the dispatcher still references, which is the
                // bound WebView, only if that reference has not been cleared.
                webView?.settings?.javaScriptEnabled = true

                binding!!.webView.apply {
                    settings.apply {
                        javaScriptEnabled = true
                        cacheMode = WebSettings.LOAD_DEFAULT
                        displayZoomControls = false
                        builtInZoomControls = false
                        domStorageEnabled = true // 开启本地DOM储存
                        // This replaces the whole default user agent string rather than appending
                        // to it.
                        userAgentString = "sxydnovelapp/Android"
                        setSupportZoom(false)
                    }
                    // Removes these named JavaScript interfaces, so page scripts cannot call them.
                    removeJavascriptInterface("searchBoxJavaBridge_")
                    removeJavascriptInterface("accessibility")
                    removeJavascriptInterface("accessibilityTraversal")
                }

                // Callback invoked by the page through the "AndroidProxy" bridge
                val callback = { createMenuDialog().show(childFragmentManager, null) }
                // Only pages on the H5 host get the "AndroidProxy" bridge; pages on other hosts
                // have no bridge.
                delegate.webViewRef.get()?.let { bridgeView ->
                    val webBridge = WebBridge(bridgeView.context)
                    webBridge.host = app.jsbridge.BridgeHost(this)
                    bridgeView.addJavascriptInterface(webBridge, "AndroidProxy")
                }
            }
        }

        binding!!.statusLayout.let {
            statusLayoutHelper = DefaultStateHelper(it).apply {
                setErrorClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        this@ExternalWebFragment.binding!!.webProgress.isVisible = true
                        this@ExternalWebFragment.binding!!.webView.visibility = View.GONE
                        this@ExternalWebFragment.binding!!.webView.reload()
                    }
                })
            }
        }

        binding!!.topPanel.visibility = if (showTitleBar) View.VISIBLE else View.GONE

        binding!!.toolbar.inflateMenu(R.menu.web_menu)
        // The refresh item reloads the page with a fresh progress bar. The listener returns false
        // for every item.
        binding!!.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.refresh -> {
                    binding!!.webProgress.progress = 0
                    binding!!.webProgress.isVisible = true
                    this@ExternalWebFragment.binding!!.webView.reload()
                    false
                }

                else -> false
            }
        }

        binding!!.toolbar.setNavigationOnClickListener {
            // With the title bar shown, the navigation button closes the whole activity; otherwise
            // it opens the menu dialog.
            if (showTitleBar) {
                requireActivity().finish()
            } else {
                createMenuDialog().show(childFragmentManager, null)
            }
        }

        CookieManager.getInstance().setAcceptCookie(true)
        // Cookies are accepted in general, but third-party cookies are refused for this WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding!!.webView, false)

        binding!!.webView.webViewClient = w0_2(this)
        binding!!.webView.webChromeClient = ExternalWebChromeClient(this)

        // Pull-to-refresh is off; the listener below takes effect only if isEnabled is later set
        // to true.
        binding!!.webRefreshLayout.isEnabled = false
        binding!!.webRefreshLayout.setOnRefreshListener {
            binding!!.webProgress.progress = 0
            binding!!.webProgress.isVisible = true
            this@ExternalWebFragment.binding!!.webView.reload()
        }

        // Loading happens last, after the clients and bridge are installed, so the first request
        // already goes through them.
        loadUrl(url)

        val window = requireActivity().window
        // Asks for a light status bar style on the activity window after the page starts loading.
        StatusBarUtils.setLightStatusBar(window, true)
    }
}
