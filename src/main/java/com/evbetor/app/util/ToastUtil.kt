package com.evbetor.app.util

import android.content.Context
import android.widget.Toast

/**
 * Short toasts. A new toast replaces the one still showing instead of queueing behind it.
 */
object ToastUtil {

    private var toast: Toast? = null

    /** [show] under the name the e-mail screens' listeners call. */
    @JvmStatic
    fun showToast(context: Context?, text: CharSequence?) = show(context, text)

    /** Shows [text] as a short toast; does nothing without a context. */
    @JvmStatic
    fun show(context: Context?, text: CharSequence?) {
        if (context == null) return
        toast?.cancel()
        // The application context keeps the toast from holding on to the caller.
        toast = Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).apply { show() }
    }
}
