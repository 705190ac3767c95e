/*
 * Puts the version code returned by CommonUtils under "last_version_code" in the given editor,
 * leaving apply or commit to the caller.
 */
package com.evbetor.app.data

import android.content.Context
import android.content.SharedPreferences
import com.evbetor.app.util.CommonUtils

private class LastVersionCodeEditor(private val context: Context) :
    (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        editor.putInt("last_version_code", CommonUtils.getVersionCode(context))
    }
}
