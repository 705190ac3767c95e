package group.deny.reader.config

/**
 * A colour theme of the reader's pages, known by its key ("theme.1", "default.night", ...). Only
 * the night theme turns night mode on; the dark day themes do not.
 */
abstract class ReaderTheme(
    @JvmField val id: String,
    private val text: Int,
    private val background: Int,
    private val night: Boolean = false,
) {
    fun name(): String = id

    fun themeKey(): String = id

    fun isNight(): Boolean = night

    fun isNightMode(): Boolean = night

    fun textColor(): Int = text

    fun backgroundColor(): Int = background
}
