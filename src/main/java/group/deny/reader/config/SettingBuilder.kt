package group.deny.reader.config

import android.graphics.Typeface

/**
 * The reader options as the format menu edits them and the page layout reads them: each change
 * goes into the option set, and dispatchChanges tells the observers.
 */
class SettingBuilder(@JvmField val option: OptionConfig) {

    val theme: ReaderTheme get() = option.theme

    /** The last day theme, taken when switching into night mode. */
    val themeName: String get() = option.themeName

    val lang: OptionConfig.LANG get() = option.lang

    val typeface: Typeface? get() = option.typeface

    fun setTheme(theme: ReaderTheme) {
        option.theme = theme
    }

    fun setLang(lang: OptionConfig.LANG) {
        option.lang = lang
    }

    fun setPrimaryFontSize(size: Int) {
        option.primaryFontSize = size
    }

    fun setLineSpaceExtra(space: Int) {
        option.lineSpaceExtra = space
    }

    fun dispatchChanges() = option.dispatchChanges()

    fun getPrimaryFontSize2(): Int = option.primaryFontSize

    fun getSecondaryFontSize2(): Int = option.secondaryFontSize

    fun getMarginTop2(): Int = option.marginTop

    fun getMarginStart2(): Int = option.marginStart

    fun getMarginEnd2(): Int = option.marginEnd

    fun getMarginBottom2(): Int = option.marginBottom

    fun getMarginTopExtra2(): Int = option.marginTopExtra

    fun getLineSpaceExtra2(): Int = option.lineSpaceExtra

    fun getParagraphSpace2(): Int = option.paragraphSpaceExtra

    fun getHeaderMarginTop2(): Int = option.headerMarginTop

    fun getHeaderMarginBottom2(): Int = option.headerMarginBottom

    fun getIndent2(): Boolean = option.indent

    fun getJustify2(): Boolean = option.justify
}
