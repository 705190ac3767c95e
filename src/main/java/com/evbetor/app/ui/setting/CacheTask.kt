/*
 * Does one of four cache jobs on the calling thread, picked by kind, with type as its input. Kind
 * 0 measures a folder, 1 sums the sizes of its book: entries, and 2 deletes those entries. Any
 * other kind clears Glide's disk cache and the app cache folders for a SettingActivity.
 * SettingViewModel runs it on the IO scheduler.
 */
package com.evbetor.app.ui.setting

import android.os.Looper
import com.bumptech.glide.Glide
import com.evbetor.app.util.CommonUtils
import java.io.File
import java.util.concurrent.Callable

class CacheTask(
    val type: Any,
    val kind: Int
) : Callable<Any> {
    override fun call(): Any {
        when (kind) {
            0 -> return CommonUtils.getFolderSize(type as File)
            1 -> {
                // listFiles gives null when the path is not a readable directory, so the !! throws
                // there. With no matches the sum is 0, and entries of 100 and 250 bytes give 350.
                val fileNames = (type as File).listFiles { _, name -> name.startsWith("book:") }!!
                return fileNames.map { CommonUtils.getFolderSize(it!!) }.sum()
            }
            2 -> {
                val folder = type as File
                // The filter deletes as a side effect, and && skips names without the prefix. The
                // listed names are discarded, and true is returned even when a delete fails.
                folder.list { dir, name -> name.startsWith("book:") && File(dir, name).deleteRecursively() }
                return true
            }
            else -> {
                val settingActivity = type as SettingActivity
                val glide = Glide.get(settingActivity)
                // The disk cache may only be cleared off the main thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw IllegalArgumentException("You must call this method on a background thread")
                }
                glide.clearDiskCache()
                val cacheFile = settingActivity.cacheDir
                if (cacheFile.exists()) {
                    CommonUtils.deleteDirectory(cacheFile)
                }
                val imgFile = File(settingActivity.getExternalFilesDir(null), "hai/cache")
                // The folder is created first so deleteDirectory always receives an existing path.
                if (!imgFile.exists()) {
                    imgFile.mkdirs()
                }
                CommonUtils.deleteDirectory(imgFile)
                return true
            }
        }
    }
}
