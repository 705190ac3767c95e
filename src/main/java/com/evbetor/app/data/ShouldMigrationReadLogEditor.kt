/*
 * Stores false under "should_read_log_migration" in the given editor, and the caller must apply or
 * commit it.
 */
package com.evbetor.app.data

import android.content.SharedPreferences

private object ShouldMigrationReadLogEditor : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        editor.putBoolean("should_read_log_migration", false)
    }
}
