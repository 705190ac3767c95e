package group.deny.reader.config

/** Hears about dispatched option changes: the theme, the text layout, the language. */
interface ConfigObserver {
    fun onConfigChanged(themeChanged: Boolean, layoutChanged: Boolean, langChanged: Boolean)
}
