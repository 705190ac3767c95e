@file:JvmName("OfflinePreferences")

package com.elritix.compontent.jsbridge.offline.util

import android.content.Context
import android.content.SharedPreferences
import app.data.util.ServiceLocator

/** The app's private preferences file of the offline H5 packages. */
fun createSharedPreferences(): SharedPreferences =
    ServiceLocator.context().getSharedPreferences("offline_packages", Context.MODE_PRIVATE)
