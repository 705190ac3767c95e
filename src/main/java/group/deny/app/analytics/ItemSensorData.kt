/*
 * Carries a book item's positions and optional recommendation and ranking fields; section defaults
 * to the cached section read at each construction that omits it.
 */
package group.deny.app.analytics

import app.data.util.ServiceLocator

data class ItemSensorData(
    val bookId: String,
    val indexInGroup: Int,
    val indexInPage: Int,
    val recommendIndex: Int?,
    val recommendId: String?,
    val rankingType: String? = null,
    val rankId: String? = null,
    val rankingScope: String? = null,
    val section: String = ServiceLocator.store.cache.readSection().toString(),
    val traceId: String = ""
)
