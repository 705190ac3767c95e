/*
 * Calls prepare on the delivered chapter with the activity's layout; nothing is attached or shown
 * here.
 */
package group.deny.app.reader

class EnsureSubscribeChapterReady1(private val activity: ReaderActivity) : (ContentItem) -> Unit {

    override fun invoke(item: ContentItem) {
        val chapterItem = item.chapterItem
        val layout = activity.mLayout
        chapterItem.prepare(layout)
    }
}
