/*
 * Offers a reading-progress dialog for a saved read log when that log disagrees with the chapter
 * currently open.
 */
package group.deny.app.reader

import listener.ChapterSelectListener
import android.os.Bundle
import com.evbetor.app.ui.reader.dialog.ReaderProgressDialog
import app.model.ReadLog

class ReadLogDialogHandler(private val activity: ReaderActivity) : (ReadLog) -> Unit {

    override fun invoke(readLog: ReadLog) {
        with(activity) {
            // Any mismatch opens the dialog: the activity id differs from the current chapter id,
            // the current id differs from the log's id, or the log index is past maxChapterIndex.
            // E.g. ids 5, 5 and 5 with the index in range show nothing.
            if (chapterId != currentChapter.extension.chapterId ||
                    currentChapter.extension.chapterId != readLog.chapterId ||
                    readLog.chapterIndex > currentChapter.extension.maxChapterIndex) {
                with(ReaderProgressDialog()) {
                    arguments = Bundle().apply {
                        putString("chapter_id", readLog.chapterKey)
                    }
                    progressPresenter = ChapterSelectListener(11, this@ReadLogDialogHandler.activity, readLog)
                    hostDialog = ReaderDialogHost(this@ReadLogDialogHandler.activity)
                    show(supportFragmentManager, "ReaderProgressFragment")
                }
            }
        }
    }

}
