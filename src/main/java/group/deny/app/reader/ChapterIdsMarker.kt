/*
 * Marks adapter chapters as subscribed when their numeric id appears among the given string ids,
 * then refreshes the list.
 */
package group.deny.app.reader

class ChapterIdsMarker(private val activity: ReaderActivity) : (Array<String>) -> Unit {

    override fun invoke(chapters: Array<String>) {
        with(activity) {
            with(adapter) {
                items?.let {
                    if (it.isNotEmpty()) {
                        for (chapter in it) {
                            if (!chapter.subscribed) {
                                // The ids are reparsed for each unsubscribed chapter, and a
                                // non-numeric id makes toInt throw; e.g. ids ["12","15"] mark
                                // chapter 15.
                                chapters.map { id -> id.toInt() }
                                        .forEach { id ->
                                            if (chapter.id == id) {
                                                chapter.subscribed = true
                                            }
                                        }
                            }
                        }
                    }
                }
                // The refresh runs even when items is null or empty.
                notifyDataSetChanged()
            }
        }
    }

}
