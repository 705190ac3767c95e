/*
 * Handles clicks on the language dialog's close and confirm views. It reads the dialog's
 * selection, stores a language tag in shared preferences, sets the reader option's language and
 * publishes it as the global instance, then dismisses the dialog and runs its callback. Without a
 * valid selection it shows a toast and leaves the dialog open. Kind 0 and every other kind run the
 * same steps.
 */
package com.velverel.app.ui.widget

import android.view.View
import com.evbetor.app.util.ToastUtil
import com.evbetor.app.data.PreferenceManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.reader.config.OptionConfig
import group.deny.reader.config.instance

class LanguageClickListener(private val dialog: SelectLanguageDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val selectedLanguage = dialog.selectedLanguage
                val readerOption = dialog.readerOption
                if (selectedLanguage == 1) {
                    // apply() writes to disk in the background, but the new value can be read at
                    // once.
                    PreferenceManager.mPreferences.edit().putString("Language", "zh-CN").apply()
                    readerOption.lang = OptionConfig.LANG.zh_CN
                    // Set before dismissal and the callback, so code run by onLanguageSelected
                    // sees the new option.
                    instance = readerOption
                    dialog.dismiss()
                    // Skipped when the host set no callback.
                    dialog.onLanguageSelected?.invoke()
                } else if (selectedLanguage == 2) {
                    PreferenceManager.mPreferences.edit().putString("Language", "zh-TW").apply()
                    readerOption.lang = OptionConfig.LANG.zh_TW
                    instance = readerOption
                    dialog.dismiss()
                    dialog.onLanguageSelected?.invoke()
                } else {
                    // Reached only when selectedLanguage is neither 1 nor 2. The dialog stays open
                    // and nothing is saved.
                    ToastUtil.show(dialog.requireContext(), "请选择语言")
                }
                // The click is reported whether or not a language was applied.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                // The same steps as kind 0.
                val i = dialog.selectedLanguage
                val option = dialog.readerOption
                if (i == 1) {
                    PreferenceManager.mPreferences.edit().putString("Language", "zh-CN").apply()
                    option.lang = OptionConfig.LANG.zh_CN
                    instance = option
                    dialog.dismiss()
                    dialog.onLanguageSelected?.invoke()
                } else if (i == 2) {
                    PreferenceManager.mPreferences.edit().putString("Language", "zh-TW").apply()
                    option.lang = OptionConfig.LANG.zh_TW
                    instance = option
                    dialog.dismiss()
                    dialog.onLanguageSelected?.invoke()
                } else {
                    ToastUtil.show(dialog.requireContext(), "请选择语言")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
