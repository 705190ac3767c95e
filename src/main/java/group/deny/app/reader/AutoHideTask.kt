/*
 * Runs one deferred UI action chosen by type: 0 clears the controller's last click id, 1 refreshes
 * and opens the chapter index of the callback's activity, and any other value redraws a page view;
 * the view's class must match the type or the cast throws.
 */
package group.deny.app.reader

import android.view.View

class AutoHideTask(
    val type: Int,
    val view: View
) : Runnable {
    override fun run() {
        when (type) {
            0 -> (view as PageControllerView2).lastClickId = 0

            1 -> ((view as PageControllerView2).callback!!.activity)
                .apply {
                    if (adapter.isEmpty) {
                        val isVip = viewModel.isVip
                        viewModel.chapterActions.onNext(isVip)
                    }
                    adapter.notifyDataSetChanged()
                    val index = getChapterIndex(viewModel.getCurrentChapter().chapterId)
                    indexView.setSelection(index)
                    readerView.open()
                    resetDownloadButton()
                }

            else -> (view as BookPageView2).apply {
                redraw()
            }
        }
    }
}
