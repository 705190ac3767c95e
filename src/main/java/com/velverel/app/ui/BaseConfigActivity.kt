/*
 * Applies the stored language preference to the activity's context and warns when the device clock
 * drifts from the server. Above API 25 the locale is applied by wrapping the base context in a
 * configuration context before attachment; on API 25 and below the activity's own resources are
 * updated after attachment.
 */
package com.velverel.app.ui

import android.content.Context
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatActivity
import com.evbetor.app.util.ToastUtil
import com.evbetor.app.data.PreferenceManager
import app.data.util.ServiceLocator
import java.util.Locale
import kotlin.math.abs

abstract class BaseConfigActivity : AppCompatActivity() {

    /**
     * 系统语言
     */
    final override fun attachBaseContext(newBase: Context) {
        val language = PreferenceManager.getLanguage("zh-TW")
        var context = newBase
        if (!PreferenceManager.mPreferences.getBoolean("settings_system_font", true) &&
            Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1
        ) {
            val config = context.resources.configuration
            // Any other value selects Simplified Chinese.
            val locale = if (language == "zh-TW" || language == "zh-tw") {
                Locale.TRADITIONAL_CHINESE
            } else {
                Locale.SIMPLIFIED_CHINESE
            }
            val localeList = LocaleList(locale)
            config.setLocale(locale)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
            if (PreferenceManager.mPreferences.getBoolean("settings_system_font", true)) {
                config.fontScale = 1f
            }
            context = newBase.createConfigurationContext(config)
        }
        super.attachBaseContext(context)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            // Only the exact value zh-TW selects Traditional Chinese here; any other value selects
            // Simplified Chinese.
            val newLocale = if ("zh-TW" == language) {
                Locale.TRADITIONAL_CHINESE
            } else {
                Locale.SIMPLIFIED_CHINESE
            }
            val config = resources.configuration
            config.setLocale(newLocale)
            val metrics = resources.displayMetrics
            resources.updateConfiguration(config, metrics)
        }
    }

    override fun onResume() {
        super.onResume()

        val serverTimeOffset = ServiceLocator.store
            .api.client.headerInterceptor.serverTimeOffset
        // Shown on every resume while the offset exceeds 300 in either direction; e.g. -301 shows
        // the toast, 300 does not.
        if (abs(serverTimeOffset) > 5 * 60) {
            ToastUtil.show(this, "您設備的時間不正確，請調整設備時間")
        }
    }
}
