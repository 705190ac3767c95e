package app.model

data class ChapterItem(
    @JvmField val chapterId: Int,
    @JvmField val title: String,
    @JvmField val index: Int = 0,
    @JvmField val vip: Int = 0,
    @JvmField var highlighted: Boolean = false,
)
