/*
 * Builds and shows an alert dialog offering to download the book. Cancel has no listener and only
 * closes the dialog, while the two download buttons share one listener class.
 */
package group.deny.app.reader

import android.content.Context
import androidx.appcompat.app.AlertDialog
import net.lorrefen.sxyd.app.R

class DownloadViewDialog(private val activity: ReaderActivity) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        val context = activity as Context
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(context.getString(R.string.hint_text))
        builder.setMessage(context.getString(R.string.dialog_download_hint))
        builder.setNeutralButton(context.getString(R.string.cancel), null)
        // The listener gets 0 here and 2 for the download button below; what each number selects
        // is decided inside DownloadDialogListener.
        builder.setNegativeButton(context.getString(R.string.dialog_button_download_lite), DownloadDialogListener(activity, 0))
        builder.setPositiveButton(context.getString(R.string.download), DownloadDialogListener(activity, 2))
        val dialog = builder.create()
        dialog.show()
    }
}
