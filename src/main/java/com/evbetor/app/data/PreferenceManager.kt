/*
 * Holds app settings in two lateinit SharedPreferences handles that must be assigned before any
 * member runs. Reads query a handle directly. Writes go through editPreferences, which saves the
 * block's edits with apply, so they are readable at once and written to disk later.
 */
package com.evbetor.app.data

import android.content.SharedPreferences
import com.evbetor.app.common.config.FlipAnimation

object PreferenceManager {

    lateinit var mPreferences: SharedPreferences
    lateinit var mPreferences2: SharedPreferences

    // Edits are always written to mPreferences, whatever the receiver is.
    fun SharedPreferences.editPreferences(function: SharedPreferences.Editor.() -> Unit) {
        val editor = mPreferences.edit()
        editor.function()
        editor.apply()
    }

    fun isFirstOpenReader(): Boolean {
        // Reads before clearing, so only the first call on a fresh store returns true.
        val isFirss = mPreferences.getBoolean("reader_first_open", true)
        mPreferences.editPreferences {
            putBoolean("reader_first_open", false)
        }
        return isFirss
    }

    val flipAnimation: FlipAnimation
        /**
         * The ordinal saved by saveReaderFlipMode indexes values(); with nothing stored, 0 picks
         * the first constant.
         */
        inline get() = FlipAnimation.values()[mPreferences.getInt("flip_animation", 0)]

    fun saveReaderFlipMode(flip: FlipAnimation) = mPreferences.editPreferences {
        putInt("flip_animation", flip.ordinal)
    }

    fun setFirstOpen() = mPreferences2.editPreferences {
        putBoolean("FirstOpen", true)
    }

    fun setUserUpdateTime(time: Int)
            = mPreferences.editPreferences {
        putInt("UserUpdateTime", time)
    }

    fun getLanguage(default: String): String {
        // A null stored value falls back to default; lowercase "zh-cn" and "zh-tw" are rewritten
        // with uppercase regions.
        return when (val lan = mPreferences.getString("Language", default) ?: default) {
            "zh-cn" -> "zh-CN"
            "zh-tw" -> "zh-TW"
            else -> lan
        }
    }

    fun setSystemFont() = mPreferences.editPreferences {
        putBoolean("SystemFont", false)
    }

    fun setLastFetchActsTime() = mPreferences.editPreferences {
        putLong("LastFetchActsTime", System.currentTimeMillis())
    }
}
