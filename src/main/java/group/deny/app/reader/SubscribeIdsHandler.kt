/*
 * Adds the view model's pending chapter ids to the adapter's subscribed ids and copies its
 * all-free flag.
 */
package group.deny.app.reader

class SubscribeIdsHandler(private val activity: ReaderActivity) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        with(activity) {
            val pair = viewModel.pendingChapterIds to viewModel.isAllFree
            with(adapter) {
                subscribedIds.addAll(pair.first)
                isAllFree = pair.second
            }
        }
    }

}
