package theme

import group.deny.reader.config.ReaderTheme

/** Finds the theme for a stored or chosen theme key; an unknown key gives the white paper. */
object ThemeMapper {
    fun toTheme(key: String?): ReaderTheme = when (key) {
        "theme.2" -> SepiaTheme(0)
        "theme.3" -> NightTheme(0)
        "theme.4" -> SepiaTheme(1)
        "theme.5" -> NightTheme(1)
        "default.night" -> NightTheme(2)
        "theme.gray" -> PaperTheme(2)
        "theme.pink" -> PaperTheme(1)
        else -> PaperTheme(0)
    }
}
