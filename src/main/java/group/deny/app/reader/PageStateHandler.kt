/*
 * Maps a page resource status to reader UI changes: a loading layout with a hint, a hidden loader,
 * or a recovery step chosen by the failure code. Codes 9006 and 9008 reload the chapter, 6003 asks
 * the user through a dialog, and any other code shows an error toast.
 */
package group.deny.app.reader

import androidx.appcompat.app.AlertDialog
import com.evbetor.app.util.ToastUtil
import app.resource.ComponentStateEmpty as EmptyState
import app.resource.FailedState
import app.resource.ComponentStateLoading as LoadingState
import state.ResourceStatus as PageState2
import com.evbetor.app.util.RunnableDialogClickListener
import util.StatusBarUtils
import net.lorrefen.sxyd.app.R

class PageStateHandler(private val activity: ReaderActivity) : (PageState2) -> Unit {

    override fun invoke(state: PageState2) {
        // Other status types pass through with no effect, because this when has no else branch.
        when (state) {
            is LoadingState -> {
                with(activity) {
                    statusLayout.setStatus(0)
                    statusLayout.setLoadingHint(getString(R.string.hint_request_book_info))
                }
            }
            is EmptyState -> activity.setLoadingVisible(false)
            is FailedState -> {
                when (state.code) {
                    9006 -> {
                        with(activity) {
                            // For 9006, the catalog stream receives false before the chapter
                            // reloads.
                            viewModel.catalogActions.onNext(false)
                            reloadChapter()
                        }
                    }
                    9008 -> activity.reloadChapter()
                    6003 -> {
                        with(activity) {
                            // Both dialog buttons run the same action-0 task, which marks a first
                            // read, pushes a chapter request and sets status 3. The buttons differ
                            // only in the id given to the listener.
                            val goBackTask = ReaderDelayedTask(this, 0)
                            val dialog = AlertDialog.Builder(this)
                            dialog.setMessage(state.message)
                            dialog.setNegativeButton(getString(R.string.cancel),
                                    RunnableDialogClickListener(goBackTask, 0))
                            dialog.setPositiveButton(getString(R.string.confirm),
                                    RunnableDialogClickListener(goBackTask, 1))
                            dialog.show()
                        }
                    }
                    else -> {
                        activity.setLoadingVisible(false)
                        // The error layout is shown only when no chapter is being read.
                        if (!activity.isReading) activity.statusLayout.setStatus(2)
                        ToastUtil.show(activity, StatusBarUtils.getErrorMessage(activity, state.code, state.message))
                    }
                }
            }
        }
    }

}
