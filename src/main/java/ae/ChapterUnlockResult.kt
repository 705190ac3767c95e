/*
 * Outcome of unlocking one chapter: success flag, content and message.
 */
package ae

data class ChapterUnlockResult(
    @JvmField val chapterId: Int,
    @JvmField val success: Boolean,
    @JvmField val content: String,
    @JvmField val message: String,
)
