/*
 * Holds the script strings of a reader ad.
 */
package model

data class ReaderAd(
    @JvmField val scripts: List<String>,
)
