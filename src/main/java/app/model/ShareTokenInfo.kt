/*
 * Carries a single URL.
 */
package app.model

data class ShareTokenInfo(
    @JvmField val url: String,
)
