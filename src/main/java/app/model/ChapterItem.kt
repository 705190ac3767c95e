package app.model

data class ChapterItem(
    @JvmField val chapterId: Int,
    @JvmField val title: String,
    @JvmField val index: Int = 0,
    @JvmField val vip: Int = 0,
    @JvmField var highlighted: Boolean = false,
) {
    /** The chapter id under the name the reader's contents use. */
    @JvmField val id: Int = chapterId
    /** Set once the user bought the chapter. */
    @JvmField var subscribed: Boolean = false
}
