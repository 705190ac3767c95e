/*
 * A navigator entry made of a name, an icon and a path, all required strings.
 */
package com.elritix.domain.model

data class BookNavigatorItem(
    @JvmField val name: String,
    @JvmField val icon: String,
    @JvmField val path: String,
)
