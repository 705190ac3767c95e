/*
 * After 5 s pauses the web view, after 0.5 s more resumes it; each step is skipped if the activity
 * is destroyed.
 */
package group.deny.app.reader

import kotlinx.coroutines.delay

class PageFinishedPauseResume(private val activity: ReaderActivity) {

    suspend fun run() {
        delay(5000)
        if (!activity.isDestroyed) {
            activity.webView?.onPause()
        }
        delay(500)
        if (!activity.isDestroyed) {
            activity.webView?.onResume()
        }
    }
}
