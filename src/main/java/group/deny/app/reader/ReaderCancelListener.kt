/*
 * Handles the cancelling of a dialog over the reader. When not reading, it resets the download
 * button and closes the activity. Otherwise it looks up chapter info for the chapter key, or the
 * book key when that is empty, reports an unlock exit when info is found, and then resets the
 * screen's loading and status state.
 */
package group.deny.app.reader

import android.content.DialogInterface
import app.model.ChapterInfo

class ReaderCancelListener(@JvmField val activity: ReaderActivity) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        if (!activity.isReading) {
            activity.resetDownloadButton()
            activity.finish()
            return
        }
        val target = if (activity.chapterKey.isEmpty()) {
            activity.bookKey
        } else {
            activity.chapterKey
        }
        val chapterMap = com.facebook.appevents.l_2.j
        // A null map or a missing entry yields null info, which skips the report but still resets
        // the screen.
        val info = if (chapterMap != null) chapterMap.items[target] as ChapterInfo? else null
        if (!(target.isEmpty() || info == null)) {
            activity.reportUnlockAction(target, info, "exit_from_unlock")
        }
        activity.resetDownloadButton()
        activity.setLoadingVisible(false)
        activity.mStatusLayout.setStatus(3)
    }
}
