/*
 * Builds the properties of an unlock_content analytics event from a ready chapter and sends it.
 */
package group.deny.app.reader

import group.deny.app.analytics.SensorsAnalytics
import org.json.JSONObject

object ChapterUnlockedTracker : (ChapterReady) -> Unit {

    override fun invoke(event: ChapterReady) {
        val bookId = event.bookId
        val chapter = event.content
        // True only when this chapter has lockType 1 and the previous one is absent or has
        // lockType 0; e.g. prev 0 with this 1 gives true, while prev 1 gives false.
        val isFirstLocked = chapter.lockType == 1 && (chapter.prev == null || chapter.prev?.lockType == 0)
        val isLastChapter = chapter.next == null
        val chapterId = chapter.id.toString()
        val properties = JSONObject()
        properties.put("book_id", bookId)
        properties.put("is_first_locked", isFirstLocked)
        properties.put("is_last_chapter", isLastChapter)
        properties.put("chapter_code", chapter.chapterCode)
        properties.put("chapter_id", chapterId)
        properties.put("is_batch", false)
        properties.put("price", event.unlockPrice)
        properties.put("\$is_first_time", true)
        SensorsAnalytics.trackEvent("unlock_content", properties)
    }

}
