/*
 * A titled link with an image, all three being required strings.
 */
package com.elritix.domain.model

data class LinkItem(
    @JvmField val title: String,
    @JvmField val link: String,
    @JvmField val image: String,
)
