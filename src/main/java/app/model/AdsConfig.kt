/*
 * Pairs a status code with the list of ad items it covers.
 */
package app.model



data class AdsConfig(
    @JvmField val status: Int,
    @JvmField val items: List<AdConfigItem>,
)
