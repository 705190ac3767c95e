/*
 * A titled group of books, typed as Any.
 */
package model

data class PrivilegeGroup(
    @JvmField val title: String,
    @JvmField val books: List<Any>,
)
