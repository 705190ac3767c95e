package app.jsbridge

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.work.impl.constraints.controllers.a_2
import androidx.work.impl.l_2
import androidx.work.impl.model.c_2
import app.binding.WebBrowserBinding
import autofill.InputObserver
import com.bumptech.glide.Glide
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.ForcedSender
import com.evbetor.app.ui.common.ExternalWebFragment
import components.DeferredProvider
import components.LazyProviderSet
import crashshield.CrashShield
import fonts.FontLoadCallback
import inject.ValueProvider
import net.lorrefen.sxyd.app.R
import scheduling.WorkTimeLimiter
import suggestions.PredictedEventHandler
import trackers.StateTracker
import transport.TransportFlusher
import java.util.concurrent.CountDownLatch

/**
 * kind selects the branch and fixes the runtime types expected for target and argument; a mismatch
 * throws ClassCastException.
 */
class DispatchRunnable(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val bridge = target as WebBridge
                val bundle = argument as Bundle
                val externalWebFragment = bridge.host!!.fragment as ExternalWebFragment
                // Title-bar styling from the page is ignored when the fragment hides its title
                // bar.
                if (!externalWebFragment.showTitleBar) {
                    return
                }
                // The binding is cast only on first use. With no matching keys and
                // permitThemeLight off, it is never touched.
                val binding by lazy(LazyThreadSafetyMode.NONE) {
                    externalWebFragment.binding as WebBrowserBinding
                }

                val bgColor = bundle.getString("jssdk:titlebar:backgroudColor")
                if (bgColor != null) {
                    // Color.parseColor throws IllegalArgumentException for an unparseable string.
                    binding.toolbarImage.setBackgroundColor(Color.parseColor(bgColor))
                }

                val bgImg = bundle.getString("jssdk:titlebar:backgroud")
                if (bgImg != null) {
                    Glide
                        .with(binding.toolbarImage)
                        .load(bgImg)
                        .into(binding.toolbarImage)
                }

                if (externalWebFragment.permitThemeLight) {
                    // A missing key counts as true and picks dark icons. Any value other than
                    // "true", ignoring case, picks white ones.
                    if (bundle.getString("jssdk:titlebar:themeLight", "true").toBoolean()) {
                        binding.toolbar.setTitleTextColor(Color.BLACK)
                        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
                        binding.toolbar.menu.findItem(R.id.web_action_refresh)
                            .setIcon(R.drawable.ic_webview_menu_refresh)
                        binding.toolbar.menu.findItem(R.id.web_action_more)
                            .setIcon(R.drawable.ic_webview_menu_more)
                    } else {
                        binding.toolbar.setTitleTextColor(Color.WHITE)
                        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
                        binding.toolbar.menu.findItem(R.id.web_action_refresh)
                            .setIcon(R.drawable.ic_webview_menu_refresh_white)
                        binding.toolbar.menu.findItem(R.id.web_action_more)
                            .setIcon(R.drawable.ic_webview_menu_more_white)
                    }
                }
            }
            1 -> {
                val bridge = target as WebView
                val script = argument as String
                bridge.evaluateJavascript(script, null)
            }
            2 -> {
                val bridge = target as DeferredProvider
                val value = argument as ValueProvider
                // Only the first call may replace EMPTY_PROVIDER; any later call throws.
                if (bridge.delegate !== DeferredProvider.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The handler is taken and cleared under the lock, then called outside it with the
                // new value.
                val observer = synchronized(bridge) {
                    val tmp = bridge.handler
                    bridge.handler = null
                    bridge.delegate = value
                    tmp
                }
                observer.handle(value)
            }
            3 -> {
                val bridge = target as LazyProviderSet
                val value = argument as ValueProvider
                synchronized(bridge) {
                    // While values is null, the provider itself is stored. Otherwise its value is
                    // fetched now and stored.
                    if (bridge.values == null) {
                        bridge.providers.add(value)
                    } else {
                        bridge.values!!.add(value.get())
                    }
                }
            }
            4 -> {
                val bridge = target as String
                val title = argument as String
                PredictedEventHandler.processPredictedResult(bridge, title, FloatArray(0))
            }
            5 -> {
                val bridge = target as TransportFlusher
                val latch = argument as CountDownLatch
                // Send exceptions are swallowed so the latch is still counted down and a waiting
                // thread is released.
                try {
                    ForcedSender.sendBlocking(bridge.destination, Priority.HIGHEST)
                } catch (ex: Exception) {
                }
                latch.countDown()
            }
            6 -> {
                val bridge = target as WorkTimeLimiter
                val token = argument as l_2
                val c = bridge.launcher as c_2
                c.r(token, 3)
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val bridge = target as List<a_2<Any?>>
                val message = argument as StateTracker
                for (controller in bridge) {
                    // Every controller receives the same current state from the tracker.
                    controller.a(message.currentState)
                }
            }
            8 -> {
                val bridge = target as FontLoadCallback
                val result = argument as Typeface
                bridge.onFontRetrieved(result)
            }
            else -> {
                val bridge = target as View
                val webAutofillLifecycleObserver = argument as InputObserver

                // Once CrashShield has flagged InputObserver, no view is observed.
                if (CrashShield.isObjectCrashing(InputObserver::class.java)) {
                    return
                }
                try {
                    // Only EditText views are observed; other views are ignored.
                    if (bridge is EditText) {
                        webAutofillLifecycleObserver.observe(bridge)
                    }
                } catch (t: Throwable) {
                    CrashShield.handleThrowable(InputObserver::class.java, t)
                }
            }
        }
    }
}
