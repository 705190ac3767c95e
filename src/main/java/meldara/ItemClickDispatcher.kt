package meldara

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evbetor.app.ui.bookdetail.BookDetailActivity
import com.velverel.app.ui.bookstore.adapter.Event
import com.velverel.app.ui.bookstore.storemore.TagsFragment
import group.deny.app.analytics.SensorsAnalytics
import app.model.Book
import app.model.BookSummary
import app.store.items.ItemTouchHolder
import app.store.items.ItemTouchScrollHolder
import com.evbetor.app.ui.search.SearchResultFragment
import com.velverel.app.ui.ranking.RankingListFragment
import org.json.JSONObject
import com.evbetor.app.view.manager.openBookDetail

/**
 * Shared item click listener; [mode] selects the screen and [target] is the screen or holder that owns the list.
 */
class ItemClickDispatcher(val target: Any, val mode: Int) : OnItemClickListener() {

    /**
     * Dispatches a click by mode, and each mode casts target to one fixed type, so a target that
     * doesn't match its mode throws ClassCastException. Any mode outside 0 to 19 falls through to
     * the last branch, which expects an ItemTouchScrollHolder.
     */
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (mode) {
            7 -> {
                val fragment = target as SearchResultFragment
                // Indexes data directly with no header offset, so the list is expected to have no
                // header views. The item must be a BookSummary.
                val bookId = (fragment.resultAdapter.data[position] as BookSummary).id
                openBookDetail(bookId, fragment.requireContext())
                val bookIdText = bookId.toString()
                val keyword = fragment.keyword
                val properties = JSONObject()
                properties.put("book_id", bookIdText)
                properties.put("keyword", keyword)
                // The reported index is the raw adapter position.
                properties.put("index", position)
                SensorsAnalytics.trackEvent("search_book_click", properties)
            }
            15 -> {
                val fragment = target as TagsFragment
                val bookId = (fragment.mAdapter.data[position] as BookSummary).id
                HashMap<String, String>().put("book_id", bookId.toString())
                BookDetailActivity.start(bookId, fragment.requireContext())
            }
            18 -> {
                val fragment = target as RankingListFragment
                val bookId = fragment.adapter.getItemId(position).toInt()
                val rankingType = fragment.rankingType
                val traceId = fragment.adapter.getItem(position)?.traceId ?: ""
                // Unlike the other trackItemClick calls, this one passes the ranking type, puts
                // traceId in the seventh argument, leaves the eighth null and uses 896 instead of
                // 448.
                SensorsAnalytics.trackItemClick(
                    position, position, null, "ranking", rankingType, bookId.toString(), traceId, null
                )
                openBookDetail(bookId, fragment.requireContext())
            }
            19 -> {
                // A null click handler means the click is ignored, with no event and no tracking.
                val handler = (target as ItemTouchHolder).touchHelper
                if (handler != null) {
                    val owner = handler.handler
                    val holder = handler.target
                    // The outer row's adapter position and the inner item position are both
                    // reported. This happens before the book lookup, so the event still fires even
                    // if the lookup then throws.
                    owner.itemListener.onItemClick(Event.BOOK_COLLECTION, holder.adapterPosition, position)
                    val book = owner.recommend.books[position] as Book
                    val tracker = holder.bookAdapter
                    // Without a tracker there is no exposure, and tracking sends 0, 0 and null
                    // ids.
                    val exposure = if (tracker != null) {
                        val exposures = tracker.sensorDataList!!
                        if (exposures.isNotEmpty() && position >= 0) {
                            if (position <= exposures.size - 1) exposures[position] else null
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    SensorsAnalytics.trackItemClick(
                        exposure?.indexInGroup ?: 0, exposure?.indexInPage ?: 0, exposure?.recommendId,
                        "store", null, book.id.toString(), null, exposure?.traceId
                    )
                }
            }
            else -> {
                // Handles every mode not matched above, mirroring mode 19 but for the scrolling
                // holder.
                val handler = (target as ItemTouchScrollHolder).touchHelper
                if (handler != null) {
                    val owner = handler.handler
                    val holder = handler.target
                    owner.itemListener.onItemClick(Event.BOOK_COLLECTION, holder.adapterPosition, position)
                    val book = owner.recommend.books[position] as Book
                    val tracker = holder.bookAdapter
                    val exposure = if (tracker != null) {
                        val exposures = tracker.sensorDataList!!
                        if (exposures.isNotEmpty() && position >= 0) {
                            if (position <= exposures.size - 1) exposures[position] else null
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    SensorsAnalytics.trackItemClick(
                        exposure?.indexInGroup ?: 0, exposure?.indexInPage ?: 0, exposure?.recommendId,
                        "store", null, book.id.toString(), null, exposure?.traceId
                    )
                }
            }
        }
    }
}
