package meldara

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import group.deny.app.analytics.SensorsAnalytics
import app.model.BookSummary
import com.evbetor.app.ui.booktopic.BookTopicFragment
import com.evbetor.app.ui.booktopic.booktopiclist.TopicFragment
import com.evbetor.app.ui.booktopic.booktopiclist.TopicListActivity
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
            5 -> {
                val fragment = target as BookTopicFragment
                // Opens the topic list only when the adapter has an item at this position. The
                // Long item id is narrowed to Int for the "ID" extra.
                if (fragment.adapter.getItem(position) != null) {
                    val context = fragment.requireContext()
                    val topicId = fragment.adapter.getItemId(position).toInt()
                    val intent = Intent(context, TopicListActivity::class.java)
                    intent.putExtra("ID", topicId)
                    context.startActivity(intent)
                }
            }
            6 -> {
                val fragment = target as TopicFragment
                val bookId = fragment.adapter.getItemId(position).toInt()
                openBookDetail(bookId, fragment.requireContext())
            }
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
        }
    }
}
