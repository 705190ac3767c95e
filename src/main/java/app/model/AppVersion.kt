/*
 * Holds a version code with its force and updateType flags as plain integers.
 */
package app.model

data class AppVersion(
    @JvmField val versionCode: Int,
    @JvmField val force: Int,
    @JvmField val updateType: Int,
)
