/*
 * Holds the reader's display settings and gathers which kinds of change occurred as bit flags.
 * Delegated settings report through mapChanges, while theme and lang set their own bits; every
 * report fires onChanged at once, and dispatchChanges later hands the gathered flags to each
 * observer.
 */
package group.deny.reader.config

import android.graphics.Typeface
import group.deny.reader.config.ConfigProperty as c_2

class OptionConfig(theme: ReaderTheme) {

  // shared change callback of all delegated settings below
  private val onPropertyChanged: (Int) -> Unit = { changes -> mapChanges(changes) }

  // settings
  var theme = theme
    set(theme) {
      // Going from a day theme to a night one saves the outgoing theme's name, which restoreTheme
      // then returns.
      if (theme.isNight() && !this.theme.isNight()) {
        this@OptionConfig.themeName = this.theme.name()
      }
      field = theme
      // Bit 8 is set even when the new theme equals the old one.
      this.pendingChanges = this.pendingChanges or 8
    }

  var themeName = ""

  /** The day theme to go back to when night mode is left: the name themeName keeps. */
  var restoreTheme: String
    get() = themeName
    set(value) {
      themeName = value
    }

  var primaryFontSize: Int by c_2(onPropertyChanged, 0)
  var secondaryFontSize: Int by c_2(onPropertyChanged, 0)
  var marginTop: Int by c_2(onPropertyChanged, 0)
  var marginStart: Int by c_2(onPropertyChanged, 0)
  var marginEnd: Int by c_2(onPropertyChanged, 0)
  var marginBottom: Int by c_2(onPropertyChanged, 0)
  var lineSpaceExtra: Int by c_2(onPropertyChanged, 0)
  var paragraphSpaceExtra: Int by c_2(onPropertyChanged, 0)
  var marginTopExtra: Int by c_2(onPropertyChanged, 0)
  var lang = LANG.zh_CN
    set(value) {
      if (field == value) return
      field = value
      pendingChanges = pendingChanges or 4
    }
  var headerMarginTop: Int by c_2(onPropertyChanged, 0)
  var headerMarginBottom: Int by c_2(onPropertyChanged, 0)
  var indent: Boolean by c_2(onPropertyChanged, true)
  var justify: Boolean by c_2(onPropertyChanged, true)
  var typeface: Typeface? by c_2(onPropertyChanged, null)

  var onChanged: (() -> Unit)? = null
  var observers: ArrayList<ConfigObserver>? = null
  // bit flags of changes not yet dispatched (8: theme, 4: language)
  private var pendingChanges: Int = 0

  /**
   * Observers hear nothing here; they wait for dispatchChanges.
   */
  private fun mapChanges(dependencyChanges: Int) {
    pendingChanges = pendingChanges or dependencyChanges
    onChanged?.invoke()
  }

  fun dispatchChanges() {
    val changes = pendingChanges
    if (changes > 0) {
      // Cleared before notifying, so changes made during an observer callback stay pending for the
      // next dispatch.
      pendingChanges = 0
      observers?.forEach { observer ->
        observer.onConfigChanged(
            changes and 8 > 0,
            changes and 2 > 0,
            changes and 4 > 0
        )
      }
    }
  }

  fun addObserver(observer: ConfigObserver) {
    // The list is made on first add; adding an observer twice makes it notified twice.
    if (observers == null) {
      observers = arrayListOf()
    }
    observers?.add(observer)
  }

  enum class LANG { zh_CN, zh_TW, es_ES, en_US }

}
