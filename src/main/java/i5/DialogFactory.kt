package i5

import android.os.Bundle
import com.velverel.app.NormalDialog

/**
 * Builds the app's two-button NormalDialog from its four texts; the buttons dismiss it.
 */
object DialogFactory {
    @JvmStatic
    fun newNormalDialog(title: String, desc: String, negative: String, positive: String): NormalDialog {
        val dialog = NormalDialog()
        dialog.arguments = Bundle().apply {
            putString("dia_title", title)
            putString("dia_desc", desc)
            putString("dia_negative", negative)
            putString("dia_positive", positive)
        }
        return dialog
    }
}
