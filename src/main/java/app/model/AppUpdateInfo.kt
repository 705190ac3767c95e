/*
 * Describes an app update. Each field falls back to 0 or an empty string when the constructor is
 * called without it.
 */
package app.model

data class AppUpdateInfo(
    @JvmField val versionCode: Int = 0,
    @JvmField val versionName: String = "",
    @JvmField val content: String = "",
    @JvmField val downloadUrl: String = "",
    @JvmField val force: Int = 0,
)
