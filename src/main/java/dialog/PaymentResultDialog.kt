/*
 * Builds and shows a non-cancelable alert with a fixed title, the description as its message and
 * one confirm button. Callers get an instance from create, set the description and onConfirm, then
 * call show. Each show builds a new AlertDialog. onConfirm is read when the button is tapped, so
 * setting it after show still takes effect.
 */
package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import net.lorrefen.sxyd.app.R

/** Tells the outcome of a purchase; [onConfirm] runs when it is acknowledged. */
class PaymentResultDialog private constructor(private val context: Context) {
    private var description: CharSequence = ""
    var onConfirm: (() -> Unit)? = null

    fun setDescription(text: CharSequence?) {
        description = text ?: ""
    }

    fun show() {
        AlertDialog.Builder(context)
            .setTitle(R.string.payment_result_title)
            .setMessage(description)
            .setCancelable(false)
            .setPositiveButton(R.string.confirm) { _, _ -> onConfirm?.invoke() }
            .show()
    }

    companion object {
        @JvmStatic
        fun create(context: Context) = PaymentResultDialog(context)
    }
}
