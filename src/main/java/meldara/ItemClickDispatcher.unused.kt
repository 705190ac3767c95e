// Not compiled (not in sources.list): the modes of ItemClickDispatcher whose screens are not in the
// build yet, as they stood in the class (with the imports only they use). Each moves back into the
// when of ItemClickDispatcher.onSimpleItemClick when its screen compiles (g_2.j is openBookDetail).
import android.content.Intent
import androidx.credentials.y_2
import androidx.databinding.g_2
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.ui.bookdetail.BookDetailActivity
import com.evbetor.app.ui.user.readlog.BookHistoryFragment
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
import app.model.ShelfBook
import navigation.ReaderNavigator
import net.lorrefen.sxyd.app.R
import scheduling.IoScheduler
import app.store.items.ItemTouchScrollHolder
import app.store.items.ItemTouchHolder
import app.analytics.AnalyticsHelper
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

