/*
 * Returns true when the current user id is positive; otherwise shows the reader's dialog and
 * returns false.
 */
package group.deny.app.reader

import app.data.util.ServiceLocator

class DownloadViewCheck(private val activity: ReaderActivity) : Function1<Unit, Boolean> {

    override fun invoke(unit: Unit): Boolean = if (ServiceLocator.currentUserId() > 0) {
        true
    } else {
        activity.showDialog()
        false
    }
}
