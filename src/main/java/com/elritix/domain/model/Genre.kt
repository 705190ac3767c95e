/*
 * A genre with its own id, a separate classId, a title and a cover.
 */
package com.elritix.domain.model

data class Genre(
    @JvmField val id: Int,
    @JvmField val classId: Int,
    @JvmField val title: String,
    @JvmField val cover: String,
)
