/*
 * Runs one of two UI jobs chosen by kind. Kind 0 restyles the ExternalWebFragment's title bar from
 * a Bundle of jssdk title bar keys: a background color, a background image loaded with Glide, and
 * a light or dark theme for the title, navigation and menu icons. Kind 1 evaluates a JavaScript
 * string in a WebView. target and argument are cast to the types each kind expects, so a
 * mismatched pair throws ClassCastException. Any other kind does nothing.
 */
package app.jsbridge

import android.graphics.Color
import android.os.Bundle
import android.webkit.WebView
import app.binding.WebBrowserBinding
import com.bumptech.glide.Glide
import com.evbetor.app.ui.common.ExternalWebFragment
import net.lorrefen.sxyd.app.R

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
                // Nothing is styled when the fragment hides its title bar.
                if (!externalWebFragment.showTitleBar) {
                    return
                }
                // The binding is cast only once a key actually needs it.
                val binding by lazy(LazyThreadSafetyMode.NONE) {
                    externalWebFragment.binding as WebBrowserBinding
                }

                val bgColor = bundle.getString("jssdk:titlebar:backgroudColor")
                if (bgColor != null) {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; a value it
                    // cannot parse throws IllegalArgumentException.
                    binding.toolbarImage.setBackgroundColor(Color.parseColor(bgColor))
                }

                val bgImg = bundle.getString("jssdk:titlebar:backgroud")
                if (bgImg != null) {
                    Glide
                        .with(binding.toolbarImage)
                        .load(bgImg)
                        .into(binding.toolbarImage)
                }

                // Theme changes apply only when the fragment permits them. A missing themeLight
                // key defaults to "true", and toBoolean treats anything other than a
                // case-insensitive "true" as false, so "yes" picks the white theme.
                if (externalWebFragment.permitThemeLight) {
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
                        // mutate keeps the white tint from reaching other users of the same
                        // drawable resource.
                        binding.toolbar.navigationIcon?.mutate()?.setTint(Color.WHITE)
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
                // The null callback means the script's result is never read.
                bridge.evaluateJavascript(script, null)
            }
            // Kinds 2 to 8 and the rest (library roles) stand in DispatchRunnable.unused.kt.
            else -> {
            }
        }
    }
}
