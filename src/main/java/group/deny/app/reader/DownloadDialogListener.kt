/*
 * Dialog click handler whose behaviour is fixed by actionId. Both 0 and any value other than 1
 * start a download of the current book and differ only in the flag they pass, while 1 hands the
 * click to the activity's exit-dialog handling.
 */
package group.deny.app.reader

import android.content.DialogInterface
import com.evbetor.app.util.ToastUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.sxyd.app.R

class DownloadDialogListener(val activity: ReaderActivity, val actionId: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        when (actionId) {
            0 -> {
                ToastUtil.show(activity, activity.getString(R.string.hint_dialog_background))
                with(activity) {
                    // downloadService must already be set, since !! throws if it is null.
                    downloadService!!.startDownload(bookId, currentChapter.book.title, false)
                }
                SensorsDataAutoTrackHelper.trackDialog(di, which)
            }
            1 -> {
                // No trackDialog call is made on this path.
                ReaderActivity.onExitDialogClick(activity, di, which)
            }
            else -> {
                ToastUtil.show(activity, activity.getString(R.string.hint_dialog_background))
                with(activity) {
                    downloadService!!.startDownload(bookId, currentChapter.book.title, true)
                }
                SensorsDataAutoTrackHelper.trackDialog(di, which)
            }
        }
    }

}
