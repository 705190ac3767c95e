/*
 * One ranking filter option: an id, a display name and a string value.
 */
package com.elritix.domain.model

data class RankingSelect(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val value: String,
)
