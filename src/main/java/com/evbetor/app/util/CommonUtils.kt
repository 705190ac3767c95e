/*
 * Gathers standalone helpers for the app: deleting and sizing file trees, looking up package
 * metadata, formatting text and spans, MD5 hashing, dialogs, keyboard and system-UI control,
 * in-process login broadcasts and Chinese script conversion. The object holds no fields, so each
 * method depends only on its arguments and the Android services it reaches. @JvmStatic lets Java
 * call every method as a plain static.
 */
package com.evbetor.app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.appevents.l_2
import com.luhuiguo.chinese.Converter
import com.evbetor.app.ui.bookdetail.comment.TrackedClickListener
import java.io.File
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import net.lorrefen.sxyd.app.R

object CommonUtils {

    @JvmStatic
    fun equal(a: Any?, b: Any?): Boolean {
        // The identity check makes two nulls equal; otherwise a non-null a decides through its
        // equals.
        return a === b || a != null && a == b
    }

    /**
     * Deletes depth-first and stops at the first child that fails, so a false result can leave
     * part of the tree removed. A missing path counts as success, and a plain file is refused.
     */
    @JvmStatic
    fun deleteDirectory(dir: File): Boolean {
        if (!dir.exists()) return true
        if (!dir.isDirectory) return false
        // A null listing skips straight to deleting dir, which fails if entries remain.
        val children = dir.listFiles()
        if (children != null && children.isNotEmpty()) {
            for (child in children) {
                if (child.isFile) {
                    if (!child.delete()) return false
                } else if (child.isDirectory) {
                    if (!deleteDirectory(child)) return false
                }
            }
        }
        return dir.delete()
    }

    /**
     * Reports only the largest nonzero whole unit and truncates the rest: 1,610,612,736 bytes (1.5
     * GB) gives 1GB, and 1,048,575 bytes gives 1023KB.
     */
    @JvmStatic
    fun formatSize(bytes: Long): String {
        val gbSize = (bytes / (1024 * 1024 * 1024)).toInt()
        val mbSize = (bytes % (1024 * 1024 * 1024) / (1024 * 1024)).toInt()
        val kbSize = (bytes % (1024 * 1024) / 1024).toInt()
        return when {
            gbSize != 0 -> "${gbSize}GB"
            mbSize != 0 -> "${mbSize}MB"
            kbSize != 0 -> "${kbSize}KB"
            else -> "0KB"
        }
    }

    /**
     * Falls back to the current time when the package lookup fails, so the caller always gets a
     * timestamp.
     */
    @JvmStatic
    fun getFirstInstallTime(context: Context): Long {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            System.currentTimeMillis()
        }
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    @JvmStatic
    fun getVersionCode(context: Context): Int {
        val pm = context.packageManager
        try {
            val packageInfo = pm.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
            return packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return 0
    }

    /** The app's name as the launcher shows it. */
    @JvmStatic
    fun getAppName(context: Context): CharSequence {
        return context.applicationInfo.loadLabel(context.packageManager)
    }

    /**
     * Returns null when the lookup fails.
     */
    @JvmStatic
    fun getVersionName(context: Context): String? {
        val pm = context.packageManager
        try {
            val packageInfo = pm.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
            return packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Spans the whole string with one TrackedClickListener, passing the same opaque blue for both
     * colors plus 2 and true.
     */
    @JvmStatic
    fun blueBoldSpan(content: String): SpannableStringBuilder {
        val color = Color.parseColor("#073FC6")
        val spannableString = SpannableStringBuilder(content)
        spannableString.setSpan(TrackedClickListener(color, color, 2, true), 0, content.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Matches blueBoldSpan except that the color carries alpha 0x88 and the third argument is 3.
     */
    @JvmStatic
    fun translucentBlueSpan(content: String): SpannableStringBuilder {
        val color = Color.parseColor("#88073FC6")
        val spannableString = SpannableStringBuilder(content)
        spannableString.setSpan(TrackedClickListener(color, color, 3, true), 0, content.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Null, blank or USD become a US$ prefix, and CNY becomes CN¥. Any other code is used as
     * given. The Float prints through toString, so 9.9 with CNY gives CN¥9.9, and 10 with null
     * gives US$10.0.
     */
    @JvmStatic
    fun formatPrice(price: Float, country: String?): String {
        var countrys = country
        if (countrys == null || countrys.trim().isEmpty() || "USD" == countrys) {
            countrys = "US$"
        } else if ("CNY" == countrys) countrys = "CN¥"
        return "$countrys$price"
    }

    /**
     * Hashes the default-charset bytes of the text and writes each digest byte as two lowercase
     * hex digits, giving 32 characters. It returns null only if MD5 is unavailable.
     */
    @JvmStatic
    fun md5(plainText: String): String? {
        var ret: String? = null
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(plainText.toByteArray(Charset.defaultCharset()))
            val b = md.digest()
            val buf = StringBuilder()
            for (i in b.indices) {
                // Bytes are signed, so -1 becomes 255 here. A value below 16, such as 5, is then
                // padded to 05.
                var i2 = b[i].toInt()
                if (i2 < 0) i2 += 256
                if (i2 < 16) buf.append("0")
                buf.append(Integer.toHexString(i2))
            }
            ret = buf.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * ORs the flags into the view's current ones, so flags already set stay set. Together they
     * hide the status and navigation bars with sticky immersive behaviour.
     */
    @JvmStatic
    fun setImmersiveMode(view: View) {
        view.systemUiVisibility = view.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    /**
     * Adds up file lengths recursively; a directory adds nothing for its own entry.
     */
    @JvmStatic
    fun getFolderSize(dir: File): Long {
        var size: Long = 0
        if (dir.isDirectory) {
            size = dir.listFiles()
                    .map { getFolderSize(it) }
                    .sum()
        } else {
            size += dir.length()
        }
        return size
    }

    /**
     * The negative button has no listener, so it only dismisses the dialog. The positive button
     * hands click to RunnableDialogClickListener.
     */
    @JvmStatic
    fun showConfirmDialog(context: Context, text: String, click: Runnable) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(text)
        builder.setNegativeButton(context.getString(R.string.cancel), null)
        builder.setPositiveButton(context.getString(R.string.confirm), RunnableDialogClickListener(click, 0))
        builder.show()
    }

    /**
     * Stores 2 under startNeedIntro once the activity is started from a launcher, meaning the main
     * action with a launcher or leanback category. After that, every call returns at the first
     * check.
     */
    @JvmStatic
    fun handleLauncherIntro(activity: Activity) {
        val prefs = activity.getSharedPreferences("app.intro.checker", Context.MODE_PRIVATE)
        val intro = prefs.getInt("startNeedIntro", 0)
        if (intro == 2) return
        val intent = activity.intent ?: return
        if (Intent.ACTION_MAIN == intent.action && (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                || intent.hasCategory(Intent.CATEGORY_LEANBACK_LAUNCHER))) {
            prefs.edit().putInt("startNeedIntro", 2).apply()
        }
    }

    @JvmStatic
    fun maskEmail(email: String): String {
        return Regex("([a-zA-Z0-9\\-_]{1,256}@)([a-zA-Z0-9][a-zA-Z0-9\\-_]{0,64})(\\.[a-zA-Z0-9][a-zA-Z0-9\\-_]{0,25})")
                .replace(email, AndroidShareUtilsRemoveEmailRes1)
    }

    /** A password the account server takes: 6 to 20 characters (str_password_format_error). */
    @JvmStatic
    fun checkPassWord(password: String): Boolean {
        return password.length in 6..20
    }

    /**
     * Sends the login action restricted to this package and then a VIP-result action. Both go
     * through LocalBroadcastManager, so only receivers registered in this process get them.
     */
    @JvmStatic
    fun sendUserBroadcasts(context: Context) {
        val intent = Intent("elritix.intent.action.USER_LOGIN")
        intent.setPackage(context.packageName)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("elritix.intent.action.VIP_RESULT"))
    }

    /**
     * When flag is true, it shows the keyboard for the view; otherwise it hides it using the
     * view's window token. If no InputMethodManager is returned, the call does nothing.
     */
    @JvmStatic
    fun toggleSoftInput(editText: View, flag: Boolean) {
        val token = editText.windowToken
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (flag) {
            imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm?.hideSoftInputFromWindow(token, 0)
        }
    }

    /**
     * Scales by 10000 (万) or 1000 (千), keeps at most one decimal and strips a trailing zero
     * fraction: 12345 gives 1.2万, 20000 gives 2万, 1500 gives 1.5千, and 999 stays 999.
     */
    @JvmStatic
    fun formatCount(count: Int): String {
        val number: Float
        val unit: String
        when {
            count >= 10000 -> {
                number = count / 10000f
                unit = "万"
            }
            count >= 1000 -> {
                number = count / 1000f
                unit = "千"
            }
            else -> {
                number = count.toFloat()
                unit = ""
            }
        }
        val df = DecimalFormat("####.#")
        return (df.format(number).replaceFirst("\\.[0]+$".toRegex(), "")
                + unit)
    }

    /**
     * Null yields an empty string. Otherwise, only an l_2.e of exactly zh-CN selects simplified
     * output; any other value selects traditional.
     */
    @JvmStatic
    fun convertChinese(source: String?): String {
        return if (source != null) {
            if (l_2.e == "zh-CN") {
                Converter.SIMPLIFIED.convert(source)
            } else {
                Converter.TRADITIONAL.convert(source)
            }
        } else {
            ""
        }
    }
}
