/*
 * A welfare entry type with icon and image URLs and a Long time window.
 */
package com.elritix.domain.model

data class WelfareConfig(
    @JvmField val type: String,
    @JvmField val iconUrl: String,
    @JvmField val imageUrl: String,
    @JvmField val startTime: Long,
    @JvmField val endTime: Long,
)
