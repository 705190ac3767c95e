package i9

/**
 * One offline H5 package of the server's list: its name, version (the list's update_time), where
 * to download it, where it was unpacked (only for the saved list) and its size in bytes.
 */
data class OfflineModel(
    @JvmField val name: String,
    @JvmField val version: Int,
    @JvmField val url: String,
    @JvmField val filePath: String?,
    @JvmField val size: Long
)
