/*
 * One page of items with page, total and next; nextPage copies next.
 */
package domain

data class Pagination<T>(
    @JvmField val items: List<T>,
    @JvmField val page: Int,
    @JvmField val total: Int,
    @JvmField val next: Int,
) {
    @JvmField val nextPage: Int = next
}
