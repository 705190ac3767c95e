/*
 * Holds a list of AdConfig2 entries with a term of validity.
 */
package app.model

data class H5ResourceConfig(
    @JvmField val configs: List<AdConfig2>,
    @JvmField val termOfValidity: Int,
)
