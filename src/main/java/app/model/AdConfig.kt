/*
 * Holds a page's ad settings and its list of ad items. frequency is the only field that can change
 * after construction.
 */
package app.model

data class AdConfig(
    @JvmField val page: String,
    @JvmField val buttonText: String,
    @JvmField val intervalSeconds: Int,
    @JvmField var frequency: Int,
    @JvmField val updatedAt: Long,
    @JvmField val ads: List<AdConfigItem>,
)
