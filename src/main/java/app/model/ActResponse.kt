/*
 * Wraps act items; count defaults to the list size and items aliases list.
 */
package app.model

data class ActResponse(
    @JvmField val list: List<ActItem>,
    @JvmField val count: Int = list.size,
) {
    @JvmField val items: List<ActItem> = list
}
