/*
 * Asks through a dialog how the current book should be downloaded, offering cancel, lite and
 * download buttons.
 */
package com.evbetor.app.ui.bookdetail

import androidx.appcompat.app.AlertDialog
import net.lorrefen.sxyd.app.R

internal class BookDetailActivityEnsureSubscribesDownload2(private val `this`: BookDetailActivity) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        // No dialog appears until the book has loaded and been stored on the activity.
        `this`.book?.let { book ->
            AlertDialog.Builder(`this`).also {
                it.setTitle(`this`.getString(R.string.hint_text))
                it.setMessage(`this`.getString(R.string.dialog_download_hint))
                it.setNeutralButton(`this`.getString(R.string.cancel), null)
                // Both download buttons use BookBuyDialogListener and differ only in the last
                // argument: 0 for lite, 1 for the download button.
                it.setNegativeButton(`this`.getString(R.string.dialog_button_download_lite), BookBuyDialogListener(`this`, book, 0))
                it.setPositiveButton(`this`.getString(R.string.download), BookBuyDialogListener(`this`, book, 1))
            }.create().show()
        }
    }
}
