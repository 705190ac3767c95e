/*
 * Routes a list item click to the action for one screen. The mode given at construction picks a
 * branch, and the target is cast to that branch's owner type. The clicked position then fetches
 * the book or record from the owner's adapter or state. Most branches open a book detail or reader
 * page, and several also report the click to SensorsAnalytics, often with exposure data looked up
 * for the same position. No state is kept between clicks, and target and mode never change, so
 * each instance serves only the screen whose type matches its mode.
 */
package meldara

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import group.deny.app.analytics.SensorsAnalytics
import app.model.Book
import app.model.BookSummary
import com.velverel.app.ui.meldara.adapter.holder.VipGridHolder
import com.velverel.app.ui.meldara.adapter.holder.VipListHolder
import com.velverel.app.ui.meldara.adapter.holder.VipLoadMoreHolder
import com.velverel.app.ui.meldara.adapter.holder.VipRankingHolder
import com.velverel.app.ui.meldara.adapter.holder.VipThreeNHolder
import com.evbetor.app.ui.booktopic.BookTopicFragment
import com.evbetor.app.ui.booktopic.booktopiclist.TopicFragment
import com.evbetor.app.ui.booktopic.booktopiclist.TopicListActivity
import com.evbetor.app.ui.search.SearchResultFragment
import com.velverel.app.ui.ranking.RankingListFragment
import org.json.JSONObject
import com.evbetor.app.ui.bookdetail.BookDetailActivity
import com.evbetor.app.ui.user.readlog.BookHistoryFragment
import com.velverel.app.ui.accountcenter.record.AbsRecordViewModel
import com.velverel.app.ui.accountcenter.record.subscribe.BatchSubscribeLogFragment
import com.velverel.app.ui.accountcenter.record.subscribe.ChapterSubscribeFragment
import com.velverel.app.ui.accountcenter.record.subscribe.SubscribeRecordFragment
import com.velverel.app.ui.bookshelf.readlog.ReadLogAdapter
import com.velverel.app.ui.bookshelf.readlog.ReadLogFragment
import com.velverel.app.ui.bookshelf.shelf.ShelfAdapter
import com.velverel.app.ui.bookshelf.shelf.ShelfFragment
import com.velverel.app.ui.bookstore.adapter.Event
import com.velverel.app.ui.bookstore.storemore.TagsFragment
import com.velverel.app.ui.genre.list.GenreListFragment
import com.velverel.app.ui.genre.list.search.GenreSearchListFragment
import com.elritix.data.WalletRunTask
import app.model.CostBook
import model.CostDetail
import app.model.ShelfBook
import navigation.ReaderNavigator
import app.store.items.ItemTouchScrollHolder
import app.store.items.ItemTouchHolder
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import com.evbetor.app.view.manager.openBookDetail

/**
 * Shared item click listener; [mode] selects the screen and [target] is the screen or holder that owns the list.
 */
class ItemClickDispatcher(val target: Any, val mode: Int) : OnItemClickListener() {

    /**
     * Runs once per click, with position as the BaseQuickAdapter position. Each branch's `as` cast
     * throws ClassCastException if the target does not have the type that branch expects. Every
     * direct read of a list by position throws if position is out of range.
     */
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (mode) {
            0 -> {
                val holder = target as VipGridHolder
                val section = holder.mState
                // A null mState means the section has no data, so the click does nothing.
                // Otherwise the book detail opens first and tracking follows.
                if (section != null) {
                    val book = section.books[position] as Book
                    val context = holder.binding.rootView.context
                    openBookDetail(book.id, context)
                    val exposures = holder.itemAdapter.exposureList
                    // Exposure entries are matched by their position key here
                    val exposure = if (exposures.isNotEmpty() && position >= 0) {
                        // Unlike modes 1 to 4, the list index is not used here. With position 2,
                        // the entry whose positionKey is "2" is chosen even if it sits at index 0.
                        // No match yields null.
                        exposures.firstOrNull { it.positionKey == position.toString() }
                    } else {
                        null
                    }
                    // With no exposure, both position arguments fall back to 0 and recommendId and
                    // traceId are sent as null. The book id is always sent as text.
                    SensorsAnalytics.trackItemClick(
                        exposure?.itemPosition ?: 0, exposure?.itemIndex ?: 0, exposure?.recommendId,
                        "subscribe_vip", null, book.id.toString(), null, exposure?.traceId
                    )
                }
            }
            1 -> {
                val holder = target as VipListHolder
                val section = holder.mState
                if (section != null) {
                    val book = section.books[position] as Book
                    val context = holder.binding.rootView.context
                    openBookDetail(book.id, context)
                    // The `!!` throws NullPointerException if the adapter has no exposure list,
                    // and this happens before any range check.
                    val exposures = holder.itemAdapter.exposureList!!
                    val exposure = if (exposures.isNotEmpty() && position >= 0) {
                        // The exposure is taken by list index. With 3 entries, positions 0 to 2
                        // get an entry and position 3 gets null, which the tracking call turns
                        // into zeros.
                        if (position <= exposures.size - 1) exposures[position] else null
                    } else {
                        null
                    }
                    SensorsAnalytics.trackItemClick(
                        exposure?.itemPosition ?: 0, exposure?.itemIndex ?: 0, exposure?.recommendId,
                        "subscribe_vip", null, book.id.toString(), null, exposure?.traceId
                    )
                }
            }
            2 -> {
                val holder = target as VipLoadMoreHolder
                val section = holder.mState
                if (section != null) {
                    // Unlike modes 0, 1, 3 and 4, the book is read with no cast. Otherwise the
                    // flow matches mode 1.
                    val book = section.books[position]
                    val context = holder.binding.rootView.context
                    openBookDetail(book.id, context)
                    val exposures = holder.itemAdapter.exposureList!!
                    val exposure = if (exposures.isNotEmpty() && position >= 0) {
                        if (position <= exposures.size - 1) exposures[position] else null
                    } else {
                        null
                    }
                    SensorsAnalytics.trackItemClick(
                        exposure?.itemPosition ?: 0, exposure?.itemIndex ?: 0, exposure?.recommendId,
                        "subscribe_vip", null, book.id.toString(), null, exposure?.traceId
                    )
                }
            }
            // Same steps as mode 1; only the holder type differs.
            3 -> {
                val holder = target as VipRankingHolder
                val section = holder.mState
                if (section != null) {
                    val book = section.books[position] as Book
                    val context = holder.binding.rootView.context
                    openBookDetail(book.id, context)
                    val exposures = holder.itemAdapter.exposureList!!
                    val exposure = if (exposures.isNotEmpty() && position >= 0) {
                        if (position <= exposures.size - 1) exposures[position] else null
                    } else {
                        null
                    }
                    SensorsAnalytics.trackItemClick(
                        exposure?.itemPosition ?: 0, exposure?.itemIndex ?: 0, exposure?.recommendId,
                        "subscribe_vip", null, book.id.toString(), null, exposure?.traceId
                    )
                }
            }
            // Same steps as mode 1; only the holder type differs.
            4 -> {
                val holder = target as VipThreeNHolder
                val section = holder.mState
                if (section != null) {
                    val book = section.books[position] as Book
                    val context = holder.binding.rootView.context
                    openBookDetail(book.id, context)
                    val exposures = holder.itemAdapter.exposureList!!
                    val exposure = if (exposures.isNotEmpty() && position >= 0) {
                        if (position <= exposures.size - 1) exposures[position] else null
                    } else {
                        null
                    }
                    SensorsAnalytics.trackItemClick(
                        exposure?.itemPosition ?: 0, exposure?.itemIndex ?: 0, exposure?.recommendId,
                        "subscribe_vip", null, book.id.toString(), null, exposure?.traceId
                    )
                }
            }
            5 -> {
                val fragment = target as BookTopicFragment
                // A null item skips the launch. For a non-null item, the topic id comes from the
                // adapter's item id rather than from the item itself.
                if (fragment.adapter.getItem(position) != null) {
                    val context = fragment.requireContext()
                    // The Long item id is narrowed to Int and passed as the "ID" extra to
                    // TopicListActivity.
                    val topicId = fragment.adapter.getItemId(position).toInt()
                    val intent = Intent(context, TopicListActivity::class.java)
                    intent.putExtra("ID", topicId)
                    context.startActivity(intent)
                }
            }
            6 -> {
                val fragment = target as TopicFragment
                // There is no null or range check here, so the id is taken and the detail page
                // opened straight away.
                val bookId = fragment.adapter.getItemId(position).toInt()
                openBookDetail(bookId, fragment.requireContext())
            }
            7 -> {
                val fragment = target as SearchResultFragment
                // The data element is cast to BookSummary. The event carries the book id as text,
                // the fragment's keyword, and the clicked position as index.
                val bookId = (fragment.resultAdapter.data[position] as BookSummary).id
                openBookDetail(bookId, fragment.requireContext())
                val bookIdText = bookId.toString()
                val keyword = fragment.keyword
                val properties = JSONObject()
                properties.put("book_id", bookIdText)
                properties.put("keyword", keyword)
                properties.put("index", position)
                SensorsAnalytics.trackEvent("search_book_click", properties)
            }
            18 -> {
                val fragment = target as RankingListFragment
                val bookId = fragment.adapter.getItemId(position).toInt()
                val rankingType = fragment.rankingType
                // A missing item or a missing trace id both send an empty string.
                val traceId = fragment.adapter.getItem(position)?.traceId ?: ""
                // Position is passed as both index arguments. Here the trace id goes in the
                // seventh argument, while the genre branch (mode 16) passes it as the eighth.
                SensorsAnalytics.trackItemClick(
                    position, position, null, "ranking", rankingType, bookId.toString(), traceId, null
                )
                // In this branch tracking runs before navigation, the reverse of the VIP branches.
                openBookDetail(bookId, fragment.requireContext())
            }
            8 -> {
                val fragment = target as BookHistoryFragment
                val item = fragment.adapter.getItem(position)
                // Opens the reader at the item's bookItemId with source "search_explore". A null
                // item does nothing.
                if (item != null) {
                    ReaderNavigator.open(fragment.requireContext(), item.bookId, item.bookItemId, "search_explore", null)
                }
            }
            9 -> {
                val fragment = target as ChapterSubscribeFragment
                val record = fragment.mAdapter.data[position] as AbsRecordViewModel.Record<*>
                // Header rows, and records whose t is not a CostDetail, are ignored. Only batch
                // entries lead anywhere.
                if (!record.isHeader) {
                    if (record.t is CostDetail) {
                        val detail = record.t as CostDetail
                        if (detail.isBatch) {
                            // fragmentManager is nullable, and when it is null the click has no
                            // effect.
                            val fragmentManager = fragment.fragmentManager
                            if (fragmentManager != null) {
                                val transaction = fragmentManager.beginTransaction()
                                val subscribeFragment: Fragment = BatchSubscribeLogFragment()
                                val args = Bundle()
                                // The book and batch ids are stored under "book_id" and "batch_id"
                                // for the new fragment to read from its arguments.
                                args.putInt("book_id", detail.bookId)
                                args.putInt("batch_id", detail.batchId)
                                subscribeFragment.arguments = args
                                // The fragment is added over android.R.id.content so it covers the
                                // activity's content. Putting it on the back stack lets Back
                                // remove it.
                                transaction.add(android.R.id.content, subscribeFragment)
                                transaction.addToBackStack(null)
                                transaction.commit()
                            }
                        }
                    }
                }
            }
            10 -> {
                val fragment = target as SubscribeRecordFragment
                // Adapter positions count header rows, so the header count is subtracted. With one
                // header, a click at position 4 reads data[3].
                val item = fragment.adapter.data[position - fragment.adapter.headerLayoutCount] as CostBook
                val repository = fragment.recordViewModel.repository
                // WalletRunTask gets the book id, 0 and the repository, and runs on the io
                // scheduler. The Disposable is not kept, and opening the detail page does not wait
                // for the task.
                Completable.fromAction(WalletRunTask(item.bookId, 0, repository)).subscribeOn(Schedulers.io()).subscribe()
                openBookDetail(item.bookId, fragment.requireContext())
            }
            12 -> {
                val fragment = target as ReadLogFragment
                val readLogAdapter = fragment.recyclerView.adapter as ReadLogAdapter
                // In edit mode a click toggles that row's selection instead of opening the book.
                if (readLogAdapter.isEditMode) {
                    readLogAdapter.toggleSelection(position)
                } else {
                    fragment.adapter?.getItemId(position)
                    // The book id comes from the adapter passed into this callback. The reader
                    // opens with -1 as the chapter argument and source "history".
                    ReaderNavigator.open(fragment.requireContext(), adapter.getItemId(position).toInt(), -1, "history", null)
                }
            }
            13 -> {
                val fragment = target as ShelfFragment
                // manageMode on the RecyclerView's own adapter decides between selecting and
                // opening.
                if ((fragment.mRecyclerView.adapter as ShelfAdapter).manageMode) {
                    (fragment.adapter as ShelfAdapter).toggleSelection(position)
                } else {
                    val item = fragment.adapter.data[position] as ShelfBook
                    // Recommendation rows open the detail page and report the book id plus the
                    // recommendation tag as group_id. Ordinary shelf rows open the reader instead.
                    if (item.extension.isInterestingRecommendation) {//推荐item
                        BookDetailActivity.start(adapter.getItemId(position).toInt(), fragment.requireContext())
                        val book = item.book
                        val bookIdText = book.id.toString()
                        val groupIdText = item.extension.interestingRecommendationTag.toString()
                        val properties = JSONObject()
                        properties.put("book_id", bookIdText)
                        properties.put("group_id", groupIdText)
                        SensorsAnalytics.trackEvent("in_library_recommend_click", properties)
                    } else {
                        // The reader opens with 0 as the chapter argument and source "library",
                        // using the callback adapter's item id.
                        ReaderNavigator.open(fragment.requireContext(), adapter.getItemId(position).toInt(), 0, "library", null)
                    }
                }
            }
            15 -> {
                val fragment = target as TagsFragment
                // The BookSummary's id is cast from the data list by raw position. Only the detail
                // page opens, and no SensorsAnalytics event is sent.
                val bookId = (fragment.mAdapter.data[position] as BookSummary).id
                HashMap<String, String>().put("book_id", bookId.toString())
                openBookDetail(bookId, fragment.requireContext())
            }
            16 -> {
                val fragment = target as GenreListFragment
                // Same pattern as mode 18: the id comes from the adapter, and the trace id
                // defaults to an empty string. Tracking uses "genre_books" and runs before
                // navigation.
                val bookId = fragment.adapter.getItemId(position).toInt()
                val traceId = fragment.adapter.getItem(position)?.traceId ?: ""
                SensorsAnalytics.trackItemClick(
                    position, position, null, "genre_books", null, bookId.toString(), null, traceId
                )
                openBookDetail(bookId, fragment.requireContext())
            }
            17 -> {
                val fragment = target as GenreSearchListFragment
                // Opens the detail page with no tracking and no null check.
                val bookId = fragment.adapter.getItemId(position).toInt()
                openBookDetail(bookId, fragment.requireContext())
            }
            19 -> {
                val handler = (target as ItemTouchHolder).touchHelper
                // A null touchHelper drops the click entirely. Otherwise its handler gives the
                // owner and its target gives the row holder.
                if (handler != null) {
                    val owner = handler.handler
                    val holder = handler.target
                    // The owner's item listener is notified first, with the row's adapterPosition
                    // as the outer index and the clicked position as the inner one. The book
                    // lookup comes after.
                    owner.itemListener.onItemClick(Event.BOOK_COLLECTION, holder.adapterPosition, position)
                    val book = owner.recommend.books[position] as Book
                    val tracker = holder.bookAdapter
                    // A null bookAdapter gives no exposure. Otherwise its sensorDataList is read
                    // by index as in modes 1 to 4, and the `!!` throws if that list is null.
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
                    // Store clicks report indexInGroup and indexInPage, both 0 when no exposure is
                    // found, under the "store" label.
                    SensorsAnalytics.trackItemClick(
                        exposure?.indexInGroup ?: 0, exposure?.indexInPage ?: 0, exposure?.recommendId,
                        "store", null, book.id.toString(), null, exposure?.traceId
                    )
                }
            }
            else -> {
                // Every mode value not matched above, including 11, 14 and anything above 19,
                // lands here. It runs the same steps as mode 19, but on an ItemTouchScrollHolder.
                val handler = (target as ItemTouchScrollHolder).touchHelper
                if (handler != null) {
                    val owner = handler.handler
                    val holder = handler.target
                    owner.itemListener.onItemClick(Event.BOOK_COLLECTION, holder.adapterPosition, position)
                    val book = owner.recommend.books[position] as Book
                    val tracker = holder.bookAdapter
                    val exposure = if (tracker != null) {
                        // As in mode 19, the `!!` throws if sensorDataList is null, and a position
                        // beyond its size yields null instead of throwing.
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
