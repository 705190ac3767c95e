package util

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.evbetor.app.util.ToastUtil
import net.lorrefen.sxyd.app.R

/**
 * Status-bar helpers and the text shown for a failed request, which the app keeps in one class.
 */
object StatusBarUtils {

    /** Dark status-bar icons when [light] (the bar sits on a light background), light icons otherwise. Needs API 23. */
    @JvmStatic
    fun setLightStatusBar(window: Window, light: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decorView = window.decorView
        decorView.systemUiVisibility = if (light) {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** The system's status-bar height in pixels, 0 when the system does not say. */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /** Sets fitsSystemWindows on the activity's content view (the first child of android.R.id.content). */
    @JvmStatic
    fun setFitsSystemWindows(window: Window, fits: Boolean) {
        val content = window.findViewById<ViewGroup>(android.R.id.content)
        content?.getChildAt(0)?.fitsSystemWindows = fits
    }

    /**
     * Lets the content draw under a transparent status bar (for themes with
     * windowTranslucentStatus); screens then pad their top by [getStatusBarHeight].
     */
    @JvmStatic
    fun makeStatusBarTranslucent(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * The text to show for a failed request. Codes are those of ExceptionTransform.resolveError:
     * -1 is a connection failure, -2 an error the server did not explain; any other code is the
     * server's own, shown with the server's message.
     */
    @JvmStatic
    fun getErrorMessage(context: Context, code: Int, message: String?): String {
        return when {
            code == -1 -> context.getString(R.string.error_hint_text_network)
            code == -2 || message.isNullOrEmpty() -> context.getString(R.string.error_hint_text_common)
            else -> message
        }
    }

    /** Shows [getErrorMessage] as a toast. */
    @JvmStatic
    fun showError(context: Context, code: Int, message: String?) {
        ToastUtil.show(context, getErrorMessage(context, code, message))
    }
}
