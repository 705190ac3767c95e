/*
 * A premium grant with a title, a count, and its deadline and creation time as Longs.
 */
package com.elritix.domain.model

data class PremiumBook(
    @JvmField val title: String,
    @JvmField val num: Int,
    @JvmField val deadline: Long,
    @JvmField val createTime: Long,
)
