/*
 * Drives one of two reader seek bars, chosen by mode: MODE_PAGE moves within the current chapter's
 * pages, and any other mode sets the window brightness. While the page bar is dragged, its
 * progress is kept in the controller view's pendingState and shown as a provisional "n/total"
 * label. On release, that stored index is applied to the chapter pages, the page owner is told,
 * and the view redraws. Both modes record the release as a click for analytics.
 */
package group.deny.app.reader

import android.widget.SeekBar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReaderSeekBarListener(
    @JvmField val controllerView: PageControllerView2,
    @JvmField val mode: Int
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        bar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        when (mode) {
            MODE_PAGE -> {
                // This is stored before the callback check, so the release handler gets the last
                // position even when the callback is missing or the change came from code.
                controllerView.pendingState = progress
                val callback = controllerView.callback
                // Changes made from code update the stored state but not the label.
                if (callback == null || !fromUser) {
                    return
                }
                val pendingValue = controllerView.pendingValue
                val activity = callback.activity
                activity.mControllerView.setPageIndicator(
                    buildString {
                        // Both values are zero-based, so each gets 1 added: progress 4 with
                        // pendingValue 11 shows "5/12".
                        append(progress + 1)
                        append("/")
                        append(pendingValue + 1)
                    }
                )
            }
            else -> {
                val callback = controllerView.callback
                if (callback != null) {
                    val activity = callback.activity
                    val maxBright = 255
                    val minBright = 0
                    // A negative brightness hands control back to the system setting
                    val current = if (progress < minBright) -1.0f else progress / maxBright.toFloat()
                    val window = activity.window
                    val attr = window.attributes
                    attr.screenBrightness = current
                    window.attributes = attr
                }
            }
        }
    }

    override fun onStartTrackingTouch(bar: SeekBar) {
        when (mode) {
            MODE_PAGE -> onBarStart(bar)
            else -> onBarStart(bar)
        }
    }

    override fun onStopTrackingTouch(bar: SeekBar) {
        when (mode) {
            MODE_PAGE -> {
                onBarStop(bar)
                val callback = controllerView.callback
                if (callback != null) {
                    val pendingState = controllerView.pendingState
                    val activity = callback.activity
                    val pageView = activity.mPageView
                    val chapterPages = pageView.chapterPages
                    // When no chapter pages are loaded, the stored index is dropped and nothing
                    // redraws, but the click is still tracked.
                    if (chapterPages != null) {
                        chapterPages.setPageIndex(pendingState)
                        val pageOwner = pageView.listener
                        // Index and count are read right after the move, so the owner gets the
                        // page now shown.
                        val pageIndex = chapterPages.pageIndex
                        val count = chapterPages.pageItems.size
                        val type = chapterPages.type
                        pageOwner?.onPageChanged(chapterPages)
                        pageView.redraw()
                        pageView.invalidate()
                        // The page's own indicator replaces the provisional text written while
                        // dragging.
                        activity.mControllerView.setPageIndicator(chapterPages.pages)
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(bar)
            }
            else -> {
                onBarStop(bar)
                SensorsDataAutoTrackHelper.trackViewOnClick(bar)
            }
        }
    }

    private fun onBarStart(bar: SeekBar) {
    }

    private fun onBarStop(bar: SeekBar) {
    }

    companion object {
        /**
         * Any other mode value selects brightness handling.
         */
        const val MODE_PAGE = 0
    }
}
