/*
 * Holds an untyped delegate and an integer kind, and each callback casts the delegate to the type
 * it needs. Analytics callbacks use kind 1 for NewBookStoreFragment, kind 2 for RecommendFragment
 * and any other kind for ExclusiveFragment. Dialog callbacks treat the delegate as a
 * PopupActDialog, and paging treats it as a LoadMoreAdapter. Callers must pair kind and delegate
 * to match the methods they will call, because a mismatch throws on the first cast.
 */
package com.velverel.app.ui.bookstore

import android.view.View
import app.analytics.AnalyticsHelper
import androidx.recyclerview.widget.RecyclerView
import app.dialog.PopupActDialog
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.widget.DialogActionListener
import com.velverel.app.ui.exclusive.ExclusiveFragment
import group.deny.app.analytics.AnalyticsInfo
import group.deny.app.analytics.ItemSensorData
import loadmore.LoadMoreAdapter
import navigation.deeplink.DeepLinkRouter

open class BookStoreDelegate : AnalyticsInfo, DialogActionListener {
    /**
     * Chooses the branch in onItemClicked and onItemViewed; it is set once in either constructor.
     */
    @JvmField
    val kind: Int

    /**
     * Set only by the two-argument constructor; every method casts it without a null check.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * The flag only tells this signature apart from `(delegate, kind)`. `delegate` stays null
     * here.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    companion object {
        @JvmStatic
        fun wrapAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>): BookStoreDelegate {
            // The wrapper forwards the inner adapter's changes from the start.
            return BookStoreDelegate(LoadMoreAdapter(adapter), 28)
        }
    }

    /**
     * Assumes the delegate is a LoadMoreAdapter, as wrapAdapter sets up.
     */
    fun setLoadingState(enabled: Boolean) {
        // Disabled paging shows the end of the list.
        (delegate as LoadMoreAdapter).setLoadMoreEnabled(enabled)
    }

    override fun onItemClicked(v: View, item: ItemSensorData) {
        // For kinds 1 and 2, the cast only checks the delegate's type and its result is discarded;
        // both log "store". Any other kind takes the page name from the ExclusiveFragment.
        when (kind) {
            1 -> {
                delegate as NewBookStoreFragment
                AnalyticsHelper.trackBookClick(v, "store", item)
            }
            2 -> {
                delegate as RecommendFragment
                AnalyticsHelper.trackBookClick(v, "store", item)
            }
            else -> AnalyticsHelper.trackBookClick(v, (delegate as ExclusiveFragment).getPageName(), item)
        }
    }

    override fun onPositive() {
        val dialog = delegate as PopupActDialog
        // On success, the popup id is logged as a string (id 7 becomes "7") and the dialog closes.
        // Otherwise the login screen opens and the dialog stays visible.
        val opened = DeepLinkRouter.openUriString(dialog.requireContext(), dialog.popup.link, "")
        if (opened) {
            AnalyticsHelper.logDialogClick("main", "" + dialog.popup.id)
            dialog.dismiss()
        } else {
            dialog.startActivity(LoginActivity.createIntent(dialog.requireContext()))
        }
    }

    /**
     * Closes without logging, unlike the positive path.
     */
    override fun onNegative() {
        (delegate as PopupActDialog).dismiss()
    }

    override fun onItemViewed(v: View, item: ItemSensorData) {
        // Uses the same kind-to-type mapping as onItemClicked but reports an exposure instead of a
        // click.
        when (kind) {
            1 -> {
                delegate as NewBookStoreFragment
                AnalyticsHelper.trackBookExposure(v, "store", item)
            }
            2 -> {
                delegate as RecommendFragment
                AnalyticsHelper.trackBookExposure(v, "store", item)
            }
            else -> AnalyticsHelper.trackBookExposure(v, (delegate as ExclusiveFragment).getPageName(), item)
        }
    }
}
