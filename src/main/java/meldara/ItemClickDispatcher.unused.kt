// Out of the build: ItemClickDispatcher's mode-14 arm, which nothing constructs (StoreMoreFragment
// handles its own list taps), kept as it was.
package meldara

import com.velverel.app.ui.bookstore.storemore.StoreMoreFragment

            14 -> {
                val fragment = target as StoreMoreFragment
                val bookId = fragment.adapter.getItemId(position).toInt()
                BookDetailActivity.start(bookId, fragment.requireContext())
                // A missing item or trace id is sent as an empty string.
                val traceId = fragment.adapter.getItem(position)?.traceId ?: ""
                // The adapter position is sent both as the item position and as the item index.
                SensorsAnalytics.trackItemClick(
                    position, position, fragment.tjId, "recommend_more", null, bookId.toString(), null, traceId
                )
            }
