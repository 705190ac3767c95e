/*
 * Connects swipe-to-refresh and adapter load-more callbacks to a fragment's view model, choosing
 * the fragment class by type and re-running its search.
 */
package com.velverel.app.ui.bookstore.storemore

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter

class ListRefreshLoadListener(val fragment: Fragment, val type: Int) : SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    // type 0 refreshes a TagsFragment, any other type a StoreMoreFragment
    override fun onRefresh() {
        when (type) {
            0 -> {
                val tagSearchViewModel = (fragment as TagsFragment).mViewModel
                // Setting page to 0 first makes a refresh start over from the first page, not from
                // whatever page was last requested.
                tagSearchViewModel.page = 0
                tagSearchViewModel.requestSearchResult(tagSearchViewModel.tag)
            }
            else -> {
                (fragment as StoreMoreFragment).mViewModel.searchSubject.onNext(0)
            }
        }
    }

    /**
     * Unlike refresh, load-more leaves page unchanged, and both branches cast to TagsFragment, so
     * load-more needs a TagsFragment whatever the type.
     */
    override fun onLoadMoreRequested() {
        when (type) {
            1 -> {
                val tagSearchViewModel = (fragment as TagsFragment).mViewModel
                tagSearchViewModel.requestSearchResult(tagSearchViewModel.tag)
            }
            else -> {
                val tagSearchViewModel = (fragment as TagsFragment).mViewModel
                tagSearchViewModel.requestSearchResult(tagSearchViewModel.tag)
            }
        }
    }
}
