/*
 * Holds a privilege's title and its cover.
 */
package model

data class Privilege(
    @JvmField val title: String,
    @JvmField val cover: String,
)
