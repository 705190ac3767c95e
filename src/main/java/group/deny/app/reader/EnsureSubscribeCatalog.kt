/*
 * Loads a new chapter list into the catalog adapter, selects the current chapter and resets the
 * download button. On the first read it instead reopens the reader at chapter 0 and stops.
 */
package group.deny.app.reader

import app.model.ChapterItem
import navigation.ReaderNavigator
import com.evbetor.app.util.ToastUtil
import net.lorrefen.sxyd.app.R

class EnsureSubscribeCatalog(private val activity: ReaderActivity) : (List<ChapterItem>) -> Unit {

    override fun invoke(chapters: List<ChapterItem>) {
        if (activity.isFirstRead) {
            activity.isFirstRead = false
            ReaderNavigator.openReader(activity, activity.bookId, 0, "reader", null)
            return
        }
        // An empty list only shows a toast; the adapter is still cleared and refreshed.
        if (chapters.isEmpty()) {
            ToastUtil.show(activity, activity.getString(R.string.hint_directory_error))
        }
        val adapter = activity.mAdapter
        val data = adapter.data
        data.clear()
        data.addAll(chapters)
        adapter.notifyDataSetChanged()
        val index = activity.getChapterIndex(activity.mViewModel.currentChapterId())
        activity.mIndexView.setSelection(index)
        activity.resetDownloadButton()
    }
}
