/*
 * Sets "should_show_login" to false in the given editor, and the caller applies or commits it.
 */
package com.evbetor.app.data

import android.content.SharedPreferences

private object ShowLoginEditor : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        editor.putBoolean("should_show_login", false)
    }
}
