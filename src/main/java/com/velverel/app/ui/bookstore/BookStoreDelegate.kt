package com.velverel.app.ui.bookstore

import android.view.View
import app.analytics.AnalyticsHelper
import app.analytics.EventTracker
import app.dialog.PopupActDialog
import app.home.store.BaseRecyclerAdapter
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.ui.authorization.email.DeferredCallback
import com.evbetor.app.widget.DialogActionListener
import com.velverel.app.ui.exclusive.ExclusiveFragment
import group.deny.app.analytics.AnalyticsInfo
import group.deny.app.analytics.ItemSensorData
import navigation.deeplink.DeepLinkRouter
import u1.WrappedDataObserver
import x8.FooterSpanSizeLookup
import x8.LoadMoreAdapter
import x8.LoadMoreFooter

/**
 * Each constructor fixes `kind` and what `delegate` holds, and every method casts `delegate` to
 * the one type it needs. Calling a method that does not match the constructor used throws
 * ClassCastException.
 */
open class BookStoreDelegate : AnalyticsInfo, DialogActionListener {
    @JvmField
    val kind: Int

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
        fun wrapAdapter(adapter: BaseRecyclerAdapter): BookStoreDelegate {
            val wrapper = LoadMoreAdapter()
            wrapper.loadingLayoutId = -1
            wrapper.noMoreLayoutId = -1
            wrapper.failedLayoutId = -1
            wrapper.spanLookup = FooterSpanSizeLookup(wrapper)
            val callback = DeferredCallback(wrapper, 28)
            val observer = WrappedDataObserver(wrapper, 1)
            // The observer is stored on the wrapper before it is registered with the inner
            // adapter, so the first change the inner adapter reports already reaches the wrapper.
            wrapper.dataObserver = observer
            wrapper.innerAdapter = adapter
            adapter.registerAdapterDataObserver(observer)
            val footer = LoadMoreFooter()
            footer.enabled = true
            footer.loadFailed = false
            footer.onLoadMore = callback
            wrapper.footer = footer
            return BookStoreDelegate(wrapper, 28)
        }
    }

    fun setLoadingState(enabled: Boolean) {
        val wrapper = delegate as LoadMoreAdapter
        wrapper.footer.setLoadMoreEnabled(enabled)
        // Disabling also marks the end of data. Enabling again leaves `noMore` as it was.
        if (!enabled) {
            wrapper.noMore = true
        }
    }

    override fun onItemClick(v: View, item: ItemSensorData) {
        // Kinds 1 and 2 report under "store", and other kinds under the fragment's own page name.
        // The bare casts only check the delegate's type.
        when (kind) {
            1 -> {
                delegate as NewBookStoreFragment
                EventTracker.trackClick(v, "store", item)
            }
            2 -> {
                delegate as RecommendFragment
                EventTracker.trackClick(v, "store", item)
            }
            else -> EventTracker.trackClick(v, (delegate as ExclusiveFragment).pageName(), item)
        }
    }

    override fun onPositive() {
        val dialog = delegate as PopupActDialog
        val opened = DeepLinkRouter.openUriString(dialog.requireContext(), dialog.popup.link, "")
        // If navigation fails, the dialog stays open and the login screen starts. The action is
        // tracked only on success.
        if (opened) {
            EventTracker.trackPopupAction("main", "" + dialog.popup.id)
            dialog.dismiss()
        } else {
            dialog.startActivity(LoginActivity.createIntent(dialog.requireContext()))
        }
    }

    override fun onNegative() {
        (delegate as PopupActDialog).dismiss()
    }

    override fun onItemShow(v: View, item: ItemSensorData) {
        when (kind) {
            1 -> {
                delegate as NewBookStoreFragment
                AnalyticsHelper.trackBookExposure(v, "store", item)
            }
            2 -> {
                delegate as RecommendFragment
                AnalyticsHelper.trackBookExposure(v, "store", item)
            }
            else -> AnalyticsHelper.trackBookExposure(v, (delegate as ExclusiveFragment).pageName(), item)
        }
    }
}
