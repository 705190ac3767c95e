/*
 * A titled section whose items are untyped, so readers must cast them.
 */
package com.elritix.domain.model

data class BookSection(
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val type: Int,
    @JvmField val items: List<Any>,
)
