/*
 * Shows the user's two premium counters and a paged list of premium items, plus an older list that
 * can be loaded once the current one runs out. The fragment subscribes to three view model
 * subjects on the main thread. User info fills the counters, while the current and old list
 * subjects both feed handleState, flagged by which list sent the value. Refresh, load-more and
 * item clicks go to PremiumListListener, which uses pageOffset to choose the request; the footer
 * and loadOldPremiumLayout switch paging to the old list. Subscriptions and view model work are
 * dropped when the view is destroyed.
 */
package com.evbetor.app.ui.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.RxView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LinearRootBinding
import app.binding.PremiumListBinding
import app.data.util.ServiceLocator
import app.model.PremiumItem
import model.User
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource
import app.resource.ComponentStateLoading
import app.resource.ErrorState
import app.resource.ReaderEventType
import io.reactivex.android.schedulers.AndroidSchedulers
import com.evbetor.app.ui.bookdetail.BookDetailItemDecoration
import com.evbetor.app.widget.DefaultStateHelper
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.sxyd.app.R

class PremiumListFragment : Fragment() {

    lateinit var mBinding: PremiumListBinding
    lateinit var mFooterBinding: LinearRootBinding
    lateinit var mStateHelper: DefaultStateHelper
    /**
     * Shared with PremiumListListener, which reads its row count and items when asking for more
     * pages and opening an entry.
     */
    val adapter = PremiumListAdapter()
    /**
     * Created on first use and kept for the fragment instance, so the fragment and every listener
     * it creates share one view model.
     */
    val mViewModel by lazy { PremiumViewModel(ServiceLocator.userRepository(), ServiceLocator.premiumRepository()) }
    /**
     * Holds every subscription made in onViewCreated; it is cleared in onDestroyView.
     */
    private val disposables = CompositeDisposable()
    // -1 while the current premium list is paged, otherwise the offset into the old premium list
    var pageOffset = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = LayoutInflater.from(context).inflate(R.layout.premium_list_frag, container, false)
        mBinding = PremiumListBinding.bind(root)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model's work is disposed, then the subscriptions are cleared, so the subjects
        // and click streams stop calling into a binding whose views are gone.
        mViewModel.dispose()
        disposables.clear()
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        // Asks for user info on every resume; the answer arrives through userInfoSubject and
        // updates the two counters.
        mViewModel.requestUserInfo()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    private fun setupUserInfo(user: User) {
        mBinding.tvPremium.setText(user.premium.toString())
        mBinding.tvDedicatedPremium.setText(user.dedicatedPremium.toString())
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // observeOn the main thread hands each value over through a posted message, so these
        // handlers run after onViewCreated returns and can rely on mStateHelper being set.
        disposables.add((mViewModel.premiumListSubject.hide().observeOn(AndroidSchedulers.mainThread()))
            .subscribe { resource: ComponentResource -> this@PremiumListFragment.handleState(resource, false) }
        )

        disposables.add((mViewModel.userInfoSubject.hide().observeOn(AndroidSchedulers.mainThread()))
            .subscribe { user: User -> setupUserInfo(user) }
        )

        // Both list subjects share handleState; the second argument tells it that the old list
        // sent the value.
        disposables.add((mViewModel.oldPremiumListSubject.hide().observeOn(AndroidSchedulers.mainThread()))
            .subscribe { resource: ComponentResource -> this@PremiumListFragment.handleState(resource, true) }
        )

        mBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        mBinding.toolbar.setNavigationOnClickListener(PremiumClickListener(fragment = this, mode = 0))

        val items = mutableListOf<PremiumItem>()
        adapter.setNewData(items)

        mBinding.premiumListRefresh.setScollUpChild(mBinding.premiumListView)
        mBinding.premiumListRefresh.setOnRefreshListener(PremiumListListener(this))
        mBinding.premiumListView.setAdapter(adapter)
        mBinding.premiumListView.setLayoutManager(LinearLayoutManager(requireContext()))
        val l = BookDetailItemDecoration(3)
        mBinding.premiumListView.addItemDecoration(l)
        adapter.bindToRecyclerView(mBinding.premiumListView)
        // Keeps the load-more trigger off while the rows do not fill the screen.
        adapter.disableLoadMoreIfNotFullPage()
        adapter.setOnLoadMoreListener(PremiumListListener(this), mBinding.premiumListView)
        adapter.setOnItemChildClickListener(PremiumListListener(this))

        // The footer is shown by handleState once the current list has no more pages; tapping it
        // switches paging to the old list.
        mFooterBinding = LinearRootBinding.bind(getLayoutInflater().inflate(R.layout.premium_list_footer, null, false))
        adapter.addFooterView(mFooterBinding.root)


        // Tapping the footer sets pageOffset to 0 and puts the adapter into its loading state. The
        // next load-more request therefore reaches PremiumListListener with offset 0 and fetches
        // the old list from its start. With 20 old items returned, pageOffset becomes 20 for the
        // next page.
        disposables.add(
            RxView.clicks(mFooterBinding.root)
            .subscribe({ _: Any ->
                pageOffset = 0
                adapter.setEnableLoadMore(true)
                adapter.notifyLoadMoreToLoading()
                mBinding.premiumListView.scrollBy(0, 0)
                mFooterBinding.root.setVisibility(View.GONE)
            }, Throwable::printStackTrace)
        )

        // Shown only when the current list came back empty. Requests the first page of the old
        // list directly and hides both entry points to it.
        disposables.add(
            RxView.clicks(mBinding.loadOldPremiumLayout).subscribe({ _: Any ->
                adapter.setEnableLoadMore(true)
                mViewModel.requestOldPremiumList(0)
                mFooterBinding.root.setVisibility(View.GONE)
                mBinding.loadOldPremiumLayout.setVisibility(View.GONE)
            }, Throwable::printStackTrace)
        )

        // The error view's retry uses PremiumClickListener mode 1, which shows loading and asks
        // for user info again.
        val stateHelper = DefaultStateHelper(mBinding.premiumListStatus)
        stateHelper.setErrorContent(
            getString(R.string.state_error), PremiumClickListener(this, 1)
        )
        mStateHelper = stateHelper
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * Maps a list resource to the state view, the refresh spinner and the load-more footer;
     * isOldPremium says which subject sent it.
     */
    private fun handleState(resource: ComponentResource, isOldPremium: Boolean) {
        when (resource.state) {
            ComponentStateLoading -> mStateHelper.showLoading()
            // In this state an empty adapter shows the empty view and, for the current list only,
            // offers the old list. For the current list, load-more is completed and switched off
            // and the footer is shown. For the old list, the adapter is marked as having no more
            // pages.
            ReaderEventType -> {
                if (adapter.getData().isEmpty()) {
                    mStateHelper.showEmpty()
                    if (!isOldPremium) {
                        mBinding.loadOldPremiumLayout.setVisibility(View.VISIBLE)
                    }
                } else {
                    mStateHelper.showContent()
                }
                mBinding.premiumListRefresh.setRefreshing(false)
                if (!isOldPremium) {
                    adapter.loadMoreComplete()
                    adapter.setEnableLoadMore(false)
                    mFooterBinding.root.setVisibility(View.VISIBLE)
                } else {
                    adapter.loadMoreEnd()
                }
            }
            CommentStatus -> {
                val data = resource.data as List<PremiumItem>?
                if (data != null) {
                    // A load-more in progress appends the page. Otherwise the page replaces the
                    // rows, and a fresh current list puts paging back on it by resetting
                    // pageOffset to -1.
                    if (adapter.isLoading()) {
                        adapter.addData(data)
                    } else {
                        adapter.setNewData(data)
                        if (!isOldPremium) {
                            pageOffset = -1
                        }
                    }
                    // Old-list pages move pageOffset by their size: from 0, a page of 15 makes it
                    // 15, which the next load-more sends as the offset.
                    if (isOldPremium) {
                        pageOffset += data.size
                    }
                }
                mBinding.premiumListRefresh.setRefreshing(false)
                adapter.loadMoreComplete()
                mStateHelper.showContent()
            }
            else -> {
                // Error states fail the pending load-more and stop the spinner; any other state
                // leaves the view unchanged.
                if (resource.state is ErrorState) {
                    adapter.loadMoreFail()
                    mBinding.premiumListRefresh.setRefreshing(false)
                }
            }
        }
    }
}
