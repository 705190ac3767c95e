/*
 * Provides a lazily created SharedPreferences and turns a JSON array of offline entries into
 * OfflineModel objects; Java callers reach these functions as static members of JsonUtils.
 */
@file:JvmName("JsonUtils")

package com.elritix.compontent.jsbridge.offline.util

import android.content.SharedPreferences
import i9.OfflineModel
import org.json.JSONArray
import org.json.JSONException

private val sharedPreferencesLazy = lazy { createSharedPreferences() }

fun getSharedPreferences(): SharedPreferences = sharedPreferencesLazy.value

fun parseModels(jsonArray: JSONArray, keepFilePath: Boolean): java.util.ArrayList<OfflineModel> {
    val list = java.util.ArrayList<OfflineModel>()

    // The try wraps the whole loop, so the first bad entry ends parsing and the entries before it
    // are kept. For example, three entries where the second lacks "size" give a one-element list.
    try {
        val size = jsonArray.length()

        for (i in 0 until size) {
            val model = jsonArray.getJSONObject(i)

            val version = model.getInt("update_time")
            val modelName = model.getString("name")
            val offlinePath = model.getString("url")
            val fileSize = model.getLong("size")
            // When keepFilePath is true, each entry needs "filePath", or getString throws and
            // parsing stops.
            val filePath: String? = if (keepFilePath) {
                model.getString("filePath")
            } else {
                null
            }
            list.add(OfflineModel(modelName, version, offlinePath, filePath, fileSize))
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    return list
}
