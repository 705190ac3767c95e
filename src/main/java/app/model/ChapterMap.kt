package app.model

data class ChapterMap(
    @JvmField val autoPay: Boolean,
    @JvmField val infos: MutableMap<String, ChapterInfo>,
    @JvmField val expireTime: Long = 0L,
) {
    @JvmField val items: MutableMap<String, ChapterInfo> = infos
}
