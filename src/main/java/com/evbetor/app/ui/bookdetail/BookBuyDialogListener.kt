/*
 * Handles a click in the book's download dialog. It shows a background hint toast, starts the
 * activity's download for its book id and title, and reports the click to analytics.
 */
package com.evbetor.app.ui.bookdetail

import android.content.DialogInterface
import com.evbetor.app.util.ToastUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.model.Book
import net.lorrefen.sxyd.app.R

class BookBuyDialogListener(
  val activity: BookDetailActivity,
  val book: Book,
  val mode: Int
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    // Mode 0 passes false as the last startDownload argument and every other mode passes true.
    // Apart from that, the two branches are the same.
    when (mode) {
      0 -> {
        ToastUtil.show(activity, activity.getString(R.string.hint_dialog_background))
        // The safe call skips the download when the activity has no download binder, but the toast
        // has already been shown.
        activity.downloadBinder?.startDownload(activity.bookId, book.title, false)
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
      }
      else -> {
        ToastUtil.show(activity, activity.getString(R.string.hint_dialog_background))
        activity.downloadBinder?.startDownload(activity.bookId, book.title, true)
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
      }
    }
  }
}
