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

