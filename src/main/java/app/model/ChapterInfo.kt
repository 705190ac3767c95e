package app.model

data class ChapterInfo(
    @JvmField val enabled: Boolean,
    @JvmField val dialogs: MutableMap<String, ActionDetail>,
) {
    @JvmField val costText: String = ""
}
