/*
 * Runnable that performs one of three reader actions, chosen by actionId.
 */
package group.deny.app.reader

import com.evbetor.app.util.CommonUtils

class ReaderDelayedTask(val activity: ReaderActivity, val actionId: Int) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                // Action 0 flags a first read, requests chapters, sets status 3 and hides loading.
                activity.isFirstRead = true
                activity.viewModel.chapterActions.onNext(true)
                with(activity.statusLayout) { setStatus(3) }
                activity.setLoadingVisible(false)
            }
            1 -> {
                activity.readerView.keepScreenOn = false
            }
            else -> {
                // Any id other than 0 and 1 refreshes the subscriptions and restores immersive
                // mode if the menu is hidden.
                with(activity.viewModel) {
                    refreshSubscribeIds()
                }
                if (activity.isMenuHidden()) {
                    CommonUtils.setImmersiveMode(activity.window.decorView)
                }
            }
        }
    }

}
