/*
 * Copies every reading option from an OptionConfig into a SharedPreferences editor. The class is a
 * function object that the caller invokes with an already opened editor. It only puts values, so
 * the caller must still commit or apply the edit.
 */
package group.deny.reader.config

import android.content.SharedPreferences

internal class OptionSaveAction(private val option: OptionConfig) :
    (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        // 字体大小
        editor.putInt("primary_font_size", option.primaryFontSize)
        editor.putInt("secondary_font_size", option.secondaryFontSize)

        // 页边距
        editor.putInt("margin_top", option.marginTop)
        editor.putInt("margin_start", option.marginStart)
        editor.putInt("margin_end", option.marginEnd)
        editor.putInt("margin_bottom", option.marginBottom)

        // 段落设置
        editor.putInt("line_space_extra", option.lineSpaceExtra)
        editor.putInt("paragraph_space_extra", option.paragraphSpaceExtra)

        // 标题周围的间距
        editor.putInt("header_margin_top", option.headerMarginTop)
        editor.putInt("header_margin_bottom", option.headerMarginBottom)
        editor.putInt("margin_top_extra", option.marginTopExtra)

        // 缩进和对其
        editor.putBoolean("indent", option.indent)
        editor.putBoolean("justify", option.justify)

        // 主题
        editor.putString("restoreTheme", option.restoreTheme)
        // 保存主题ID
        if (option.theme.id == "default.night") {
            editor.putString("theme_id", "default.theme")
        } else {
            editor.putString("theme_id", option.theme.id)
        }
        // Stores lang by its name, so a reader must map it back by that same name.
        editor.putString("lang", option.lang.name)
    }
}
