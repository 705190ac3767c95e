// Not compiled (not in sources.list): the modes of ItemClickDispatcher whose screens are not in the
// build yet, as they stood in the class (with the imports only they use). Each moves back into the
// when of ItemClickDispatcher.onSimpleItemClick when its screen compiles (g_2.j is openBookDetail).
import android.content.Intent
import android.os.Bundle
import androidx.credentials.y_2
import androidx.databinding.g_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.a_2
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.ui.bookdetail.BookDetailActivity
import com.evbetor.app.ui.user.readlog.BookHistoryFragment
import com.velverel.app.ui.accountcenter.record.AbsRecordViewModel
import com.velverel.app.ui.accountcenter.record.subscribe.BatchSubscribeLogFragment
import com.velverel.app.ui.accountcenter.record.subscribe.ChapterSubscribeFragment
import com.velverel.app.ui.accountcenter.record.subscribe.SubscribeRecordFragment
import com.velverel.app.ui.actcenter.ActCenterFragment
import com.velverel.app.ui.bookshelf.readlog.ReadLogAdapter
import com.velverel.app.ui.bookshelf.readlog.ReadLogFragment
import com.velverel.app.ui.bookshelf.shelf.ShelfAdapter
import com.velverel.app.ui.bookshelf.shelf.ShelfFragment
import com.velverel.app.ui.bookstore.adapter.Event
import com.velverel.app.ui.bookstore.storemore.StoreMoreFragment
import com.velverel.app.ui.bookstore.storemore.TagsFragment
import com.velverel.app.ui.genre.list.GenreListFragment
import com.velverel.app.ui.genre.list.search.GenreSearchListFragment
import com.elritix.data.WalletRunTask
import app.data.util.ServiceLocator
import navigation.deeplink.DeepLinkRouter
import io.reactivex.internal.operators.completable.d_2
import app.model.ActivityItem
import app.model.CostBook
import model.CostDetail
import app.model.ShelfBook
import navigation.ReaderNavigator
import net.lorrefen.sxyd.app.R
import scheduling.IoScheduler
import app.store.items.ItemTouchScrollHolder
import app.store.items.ItemTouchHolder
import app.analytics.AnalyticsHelper
            0 -> {
                val holder = target as VipGridHolder
                val section = holder.section
                if (section != null) {
                    // The position must be a valid index into section.books, or this throws before
                    // anything is tracked.
                    val book = section.books[position]
                    val context = holder.binding.rootView.context
                    g_2.j(book.id, context)
                    val exposures = holder.itemAdapter.exposureList
                    // Exposure entries are matched by their position key here
                    val exposure = if (exposures.isNotEmpty() && position >= 0) {
                        // Returns null when no key equals the position text (position 3 matches
                        // key "3"). The tracking call then sends 0, 0 and null ids.
                        exposures.firstOrNull { it.positionKey == position.toString() }
                    } else {
                        null
                    }
                    SensorsAnalytics.trackItemClick(
                        exposure?.itemPosition ?: 0, exposure?.itemIndex ?: 0, exposure?.recommendId,
                        "subscribe_vip", null, book.id.toString(), null, exposure?.traceId, 448
                    )
                }
            }
            1 -> {
                val holder = target as VipListHolder
                val section = holder.section
                if (section != null) {
                    val book = section.books[position]
                    val context = holder.binding.rootView.context
                    g_2.j(book.id, context)
                    // exposureList must be non-null here, because the non-null assertion throws
                    // otherwise.
                    val exposures = holder.itemAdapter.exposureList!!
                    // Here the exposure is read by list index, not by key. With 4 exposures,
                    // position 4 finds none and tracking sends 0, 0 and null ids.
                    val exposure = if (exposures.isNotEmpty() && position >= 0) {
                        if (position <= exposures.size - 1) exposures[position] else null
                    } else {
                        null
                    }
                    SensorsAnalytics.trackItemClick(
                        exposure?.itemPosition ?: 0, exposure?.itemIndex ?: 0, exposure?.recommendId,
                        "subscribe_vip", null, book.id.toString(), null, exposure?.traceId, 448
                    )
                }
            }
            2 -> {
                val holder = target as VipLoadMoreHolder
                val section = holder.section
                if (section != null) {
                    val book = section.books[position]
                    val context = holder.binding.rootView.context
                    g_2.j(book.id, context)
                    val exposures = holder.itemAdapter.exposureList!!
                    val exposure = if (exposures.isNotEmpty() && position >= 0) {
                        if (position <= exposures.size - 1) exposures[position] else null
                    } else {
                        null
                    }
                    SensorsAnalytics.trackItemClick(
                        exposure?.itemPosition ?: 0, exposure?.itemIndex ?: 0, exposure?.recommendId,
                        "subscribe_vip", null, book.id.toString(), null, exposure?.traceId, 448
                    )
                }
            }
            3 -> {
                val holder = target as VipRankingHolder
                val section = holder.section
                if (section != null) {
                    val book = section.books[position]
                    val context = holder.binding.rootView.context
                    g_2.j(book.id, context)
                    val exposures = holder.itemAdapter.exposureList!!
                    val exposure = if (exposures.isNotEmpty() && position >= 0) {
                        if (position <= exposures.size - 1) exposures[position] else null
                    } else {
                        null
                    }
                    SensorsAnalytics.trackItemClick(
                        exposure?.itemPosition ?: 0, exposure?.itemIndex ?: 0, exposure?.recommendId,
                        "subscribe_vip", null, book.id.toString(), null, exposure?.traceId, 448
                    )
                }
            }
            4 -> {
                val holder = target as VipThreeNHolder
                val section = holder.section
                if (section != null) {
                    val book = section.books[position]
                    val context = holder.binding.rootView.context
                    g_2.j(book.id, context)
                    val exposures = holder.itemAdapter.exposureList!!
                    val exposure = if (exposures.isNotEmpty() && position >= 0) {
                        if (position <= exposures.size - 1) exposures[position] else null
                    } else {
                        null
                    }
                    SensorsAnalytics.trackItemClick(
                        exposure?.itemPosition ?: 0, exposure?.itemIndex ?: 0, exposure?.recommendId,
                        "subscribe_vip", null, book.id.toString(), null, exposure?.traceId, 448
                    )
                }
            }
            8 -> {
                val fragment = target as BookHistoryFragment
                val item = fragment.adapter.getItem(position)
                if (item != null) {
                    ReaderNavigator.open(fragment.requireContext(), item.bookId, item.bookItemId, "search_explore", null)
                }
            }
            9 -> {
                val fragment = target as ChapterSubscribeFragment
                val record = fragment.recordAdapter.data[position] as AbsRecordViewModel.Record
                // Header rows and non-batch records are ignored. Only a batch CostDetail opens the
                // batch log screen.
                if (!record.isHeader) {
                    if (record.t is CostDetail) {
                        val detail = record.t as CostDetail
                        if (detail.isBatch) {
                            // A null fragment manager, such as when the fragment is detached,
                            // makes the click a no-op.
                            val fragmentManager = fragment.fragmentManager
                            if (fragmentManager != null) {
                                val transaction = a_2(fragmentManager)
                                val subscribeFragment: Fragment = BatchSubscribeLogFragment()
                                val args = Bundle()
                                args.putInt("book_id", detail.bookId)
                                args.putInt("batch_id", detail.batchId)
                                subscribeFragment.arguments = args
                                transaction.d(subscribeFragment, android.R.id.content, 1, null)
                                transaction.c(null)
                                transaction.h()
                            }
                        }
                    }
                }
            }
            10 -> {
                val fragment = target as SubscribeRecordFragment
                // Adapter positions count header views but data does not. With one header,
                // position 3 reads data index 2.
                val item = fragment.adapter.data[position - fragment.adapter.headerLayoutCount] as CostBook
                val repository = fragment.recordViewModel.repository
                d_2(WalletRunTask(item.bookId, 0, repository), 1).i(IoScheduler.scheduler).g()
                g_2.j(item.bookId, fragment.requireContext())
            }
            11 -> {
                val fragment = target as ActCenterFragment
                val item = fragment.adapter!!.data[position] as ActivityItem
                // The window is inclusive of one second before startTime and exclusive of endTime,
                // both in seconds. For startTime 1000 and endTime 2000, a click at 999 opens the
                // link, while a click at 2000 shows the end hint.
                val startTime = item.startTime - 1
                val currentTime = System.currentTimeMillis() / 1000
                if (startTime <= currentTime && currentTime < item.endTime) {
                    // A non-positive user id counts as logged out, so login-only activities send
                    // the user to login first.
                    if (item.requireLogin && ServiceLocator.getUserId() <= 0) {
                        LoginActivity.start(fragment.requireContext())
                    } else {
                        DeepLinkRouter()
                        val isOpen = DeepLinkRouter.openUriString(fragment.requireContext(), item.link, "")
                        // When the link cannot be opened, the fallback is the login screen.
                        if (!isOpen) {
                            LoginActivity.start(fragment.requireContext())
                        }
                    }
                } else {
                    // This hint is shown both for activities that have not started and for ones
                    // that have ended.
                    y_2.m(fragment.requireContext(), fragment.getString(R.string.act_center_state_end_hint))
                }
                // Both events are logged on every click, whether the activity opened, was blocked
                // or had ended.
                AnalyticsHelper.mFbLogger.logEvent("activity_event")
                AnalyticsHelper.mAnalytics.logEvent("activity_event")
            }
            12 -> {
                val fragment = target as ReadLogFragment
                val readLogAdapter = fragment.recyclerView.adapter as ReadLogAdapter
                // In edit mode a tap only toggles selection and never opens the reader.
                if (readLogAdapter.isEditMode) {
                    readLogAdapter.toggleSelection(position)
                } else {
                    fragment.adapter?.getItemId(position)
                    ReaderNavigator.open(fragment.requireContext(), adapter.getItemId(position).toInt(), -1, "history", null)
                }
            }
            13 -> {
                val fragment = target as ShelfFragment
                // In manage mode a tap toggles selection instead of opening the book.
                if ((fragment.mRecyclerView.adapter as ShelfAdapter).manageMode) {
                    (fragment.adapter as ShelfAdapter).toggleSelection(position)
                } else {
                    val item = fragment.adapter.data[position] as ShelfBook
                    // Recommended entries go to the book and send their own click event with the
                    // group id. Shelf books open straight into the reader.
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
                        ReaderNavigator.open(fragment.requireContext(), adapter.getItemId(position).toInt(), 0, "library", null)
                    }
                }
            }
            14 -> {
                val fragment = target as StoreMoreFragment
                val bookId = fragment.adapter.getItemId(position).toInt()
                g_2.j(bookId, fragment.requireContext())
                // A missing item or trace id is sent as an empty string.
                val traceId = fragment.adapter.getItem(position)?.traceId ?: ""
                // The adapter position is sent both as the item position and as the item index.
                SensorsAnalytics.trackItemClick(
                    position, position, fragment.tjId, "recommend_more", null, bookId.toString(), null, traceId, 448
                )
            }
            16 -> {
                val fragment = target as GenreListFragment
                val bookId = fragment.adapter.getItemId(position).toInt()
                val traceId = fragment.adapter.getItem(position)?.traceId ?: ""
                SensorsAnalytics.trackItemClick(
                    position, position, null, "genre_books", null, bookId.toString(), null, traceId, 448
                )
                g_2.j(bookId, fragment.requireContext())
            }
            17 -> {
                val fragment = target as GenreSearchListFragment
                val bookId = fragment.adapter.getItemId(position).toInt()
                g_2.j(bookId, fragment.requireContext())
            }

// The store's arms (tag books, and the store sections' nested lists: mode 19 and the `else` arm
// for the scrolling holder); they go back with TagsFragment and app.store.items' touch holders.
import app.model.Book
import app.store.items.ItemTouchHolder
import app.store.items.ItemTouchScrollHolder
import com.velverel.app.ui.bookstore.adapter.Event
import com.velverel.app.ui.bookstore.storemore.TagsFragment

            15 -> {
                val fragment = target as TagsFragment
                val bookId = (fragment.mAdapter.data[position] as BookSummary).id
                HashMap<String, String>().put("book_id", bookId.toString())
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
