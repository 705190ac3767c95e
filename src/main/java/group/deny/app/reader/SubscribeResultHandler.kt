/*
 * Reacts to a subscribe result: success unlocks the activity's pending chapter, an error state
 * hides loading, and every other state is ignored.
 */
package group.deny.app.reader

import app.resource.ComponentResource
import app.resource.ErrorState
import app.resource.ReaderEventType

class SubscribeResultHandler(private val activity: ReaderActivity) : (ComponentResource) -> Unit {

    override fun invoke(resource: ComponentResource) {
        when (resource.state) {
            ReaderEventType.SUBSCRIBE_SUCCESS -> activity.unlockChapter(activity.pendingChapterId)
            is ErrorState -> activity.setLoadingVisible(false)
        }
    }

}
