/*
 * Describes a release with its texts, download URL, file MD5 and size. Every parameter has a
 * default, so a call with no arguments gives version code 0.
 */
package app.model

data class AppVersionInfo(
    @JvmField val content: String = "",
    @JvmField val versionName: String = "",
    @JvmField val versionCode: Int = 0,
    @JvmField val displayTitle: String = "",
    @JvmField val downloadUrl: String = "",
    @JvmField val uploadedType: Int = 0,
    @JvmField val fileMd5: String = "",
    @JvmField val fileSize: Long = 0L,
    @JvmField val forceUpdate: Int = 0,
    @JvmField val type: Int = 0,
) {
    /**
     * Copied from versionCode at construction. As a body property it is left out of equals,
     * hashCode, toString and copy.
     */
    @JvmField val latestVersionCode: Int = versionCode
}
