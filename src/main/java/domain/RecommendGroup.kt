/*
 * Pairs a group title with its recommendation entries.
 */
package domain

import app.model.RecommendData

data class RecommendGroup(
    @JvmField val title: String,
    @JvmField val items: List<RecommendData>,
)
