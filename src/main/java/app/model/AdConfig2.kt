/*
 * Describes one configured ad URL with its hours and counts. probability is 100 and scripts is
 * empty when they are not given.
 */
package app.model

data class AdConfig2(
    @JvmField val id: Int,
    @JvmField val url: String,
    @JvmField val hoursEm: Int,
    @JvmField val hoursPm: Int,
    @JvmField val showCount: Int,
    @JvmField val count: Int,
    @JvmField val probability: Int = 100,
    @JvmField val scripts: List<String> = emptyList(),
)
