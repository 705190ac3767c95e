/*
 * Builds reader options with device-scaled defaults and stores them in a private SharedPreferences
 * file. createOption converts sp and dp sizes with the system display metrics and picks a language
 * from the default locale; load starts from those defaults and overlays each saved value, and save
 * writes the same keys.
 */
package group.deny.reader.config

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.util.TypedValue
import androidx.core.content.edit
import group.deny.app.reader.ReaderActivity
import java.util.Locale
import theme.ThemeMapper

var instance: OptionConfig? = null

fun createOption(theme: ReaderTheme): OptionConfig {
  val option = OptionConfig(theme)
  // Adding 0.5 before toInt rounds to the nearest pixel: 18sp at 2.75 px per sp is 49.5, plus 0.5
  // gives 50.
  option.primaryFontSize = (TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_SP, 18f, Resources.getSystem().displayMetrics
  ) + 0.5f).toInt()
  option.secondaryFontSize = (TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_SP, 12f, Resources.getSystem().displayMetrics
  ) + 0.5f).toInt()
  // dpToPx already adds the 0.5, so toInt rounds: 12dp at density 2.625 is 31.5, stored as 32.
  option.marginTop = dpToPx(8f).toInt()
  option.marginStart = dpToPx(16f).toInt()
  option.marginEnd = dpToPx(16f).toInt()
  option.marginBottom = dpToPx(8f).toInt()
  option.lineSpaceExtra = dpToPx(12f).toInt()
  option.paragraphSpaceExtra = dpToPx(8f).toInt()
  option.headerMarginTop = dpToPx(32f).toInt()
  option.headerMarginBottom = dpToPx(32f).toInt()
  option.marginTopExtra = dpToPx(24f).toInt()
  option.indent = true
  option.justify = true
  // any language other than English or Spanish is mapped by country
  option.lang = when (Locale.getDefault().language) {
    "en" -> OptionConfig.LANG.en_US
    "es" -> OptionConfig.LANG.es_ES
    else -> when (Locale.getDefault().country) {
      "TW", "HK", "MO" -> OptionConfig.LANG.zh_TW
      "CN", "MY", "SG" -> OptionConfig.LANG.zh_CN
      else -> OptionConfig.LANG.zh_TW
    }
  }

  // In the language choice above, a French locale in France falls to the last branch and gets
  // zh_TW, while Chinese in Singapore gets zh_CN.
  return option
}

/**
 * Only these keys are written, so lang, header margins, typeface and themeName are not kept across
 * load.
 */
private fun OptionConfig.optionSaver(): (SharedPreferences.Editor) -> Unit = {
  it.putInt("marginTopExtra", marginTopExtra)
  it.putInt("primaryFontSize", primaryFontSize)
  it.putInt("secondaryFontSize", secondaryFontSize)
  it.putInt("marginTop", marginTop)
  it.putInt("marginStart", marginStart)
  it.putInt("marginEnd", marginEnd)
  it.putInt("marginBottom", marginBottom)
  it.putInt("lineSpaceExtra", lineSpaceExtra)
  it.putInt("paragraphSpaceExtra", paragraphSpaceExtra)
  it.putBoolean("indent", indent)
  it.putBoolean("justify", justify)
  it.putString("theme", theme.name())
}

private fun getPreferences(activity: ReaderActivity): SharedPreferences {
  return activity.getSharedPreferences("reader_option", Context.MODE_PRIVATE)
}

private fun dpToPx(dp: Float): Float {
  return TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics
  ) + 0.5f
}

/**
 * Reads the options that save wrote, under the same keys; what was never saved keeps the default
 * of createOption.
 */
fun load(context: ReaderActivity): OptionConfig {
  val prefs = getPreferences(context)
  val option = createOption(ThemeMapper.toTheme(prefs.getString("theme", null)))
  // Each read falls back to the value createOption just set, so a missing key keeps the device
  // default.
  option.marginTopExtra = prefs.getInt("marginTopExtra", option.marginTopExtra)
  option.primaryFontSize = prefs.getInt("primaryFontSize", option.primaryFontSize)
  option.secondaryFontSize = prefs.getInt("secondaryFontSize", option.secondaryFontSize)
  option.marginTop = prefs.getInt("marginTop", option.marginTop)
  option.marginStart = prefs.getInt("marginStart", option.marginStart)
  option.marginEnd = prefs.getInt("marginEnd", option.marginEnd)
  option.marginBottom = prefs.getInt("marginBottom", option.marginBottom)
  option.lineSpaceExtra = prefs.getInt("lineSpaceExtra", option.lineSpaceExtra)
  option.paragraphSpaceExtra = prefs.getInt("paragraphSpaceExtra", option.paragraphSpaceExtra)
  option.indent = prefs.getBoolean("indent", option.indent)
  option.justify = prefs.getBoolean("justify", option.justify)
  // The new option has no observers yet, so this only clears any flags raised while it was filled
  // in.
  option.dispatchChanges()
  return option
}

fun save(context: ReaderActivity, option: OptionConfig) {
  // The edit extension runs the saver on an editor and, with commit left false, applies the writes
  // asynchronously.
  getPreferences(context).edit(action = option.optionSaver())
}
