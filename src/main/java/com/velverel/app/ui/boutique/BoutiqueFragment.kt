/*
 * Shows a boutique list screen in a fragment. onAttach builds a BoutiquePresenter from the
 * ServiceLocator store and scheduler and asks it to load the first page before any view exists.
 * onCreateView inflates and binds the views, then wires the toolbar menu, pull-to-refresh, the
 * adapter's click and load-more hooks, and the error page, handing each listener this fragment. It
 * then subscribes ScrollToTopListener to the presenter's listSubject. View-bound state is released
 * in onDestroyView; the presenter's disposables are handled in onDetach.
 */
package com.velverel.app.ui.boutique

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import boutique.AuthorizationPresenter
import boutique.BoutiqueErrorListener
import boutique.BoutiqueLoadMoreListener
import boutique.BoutiqueLoadMoreView
import boutique.BoutiquePresenter
import boutique.BoutiqueRefreshListener
import butterknife.BindView
import butterknife.ButterKnife
import net.lorrefen.sxyd.app.R
import com.evbetor.app.ads.AdsUtils
import com.evbetor.app.ui.MainActivity
import com.evbetor.app.view.manager.ScrollToTopListener
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout
import com.evbetor.app.widget.StatusLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.elritix.data.BoutiqueDataRepository
import app.data.util.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import listener.BoutiqueChildClickListener
import menu.BoutiqueMenuListener
import util.StatusBarUtils
import java.util.ArrayList

class BoutiqueFragment : Fragment(), MainActivity.ScrollToTop {

    /**
     * Kept so onDestroyView can detach the root from its parent and drop the reference.
     */
    var rootView: View? = null
    /**
     * A val, so the same container outlives each view and receives every view's list subscription.
     */
    val disposables = CompositeDisposable()
    /**
     * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: BoutiquePresenter
    /**
     * Nullable because it lives only between onCreateView and onDestroyView.
     */
    var adapter: BoutiqueAdapter? = null

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar         // toolbar 标题栏
    @BindView(R.id.swipe_container)
    lateinit var mViewRefresh: ScrollChildSwipeRefreshLayout    //  下拉刷新
    @BindView(R.id.list)
    lateinit var mViewList: RecyclerView    // 列表
    @BindView(R.id.status_layout)
    lateinit var mViewStatus: StatusLayout // 状态页, 用于处理页面所展示的各种状态, 如加载中, 加载失败等
    companion object {
        /**
         * Page index passed to loadPage when the fragment attaches.
         */
        const val DEFAULT_POSITION = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new presenter is built on every attach, replacing any earlier one.
        presenter = BoutiquePresenter(
            repository = BoutiqueDataRepository(ServiceLocator.store),
            scheduler = ServiceLocator.getScheduler()
        )
        // Loading starts here, but the list is only subscribed later in onCreateView.
        presenter.loadPage(DEFAULT_POSITION)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        val view = inflater.inflate(R.layout.velverel_boutique_fragment, container, false)
        rootView = view
        // Must run before any @BindView field below is touched, or the lateinit access throws.
        ButterKnife.bind(this, view)
        // 初始化“精品”标题栏
        mToolbar.o(R.menu.boutique_menu)
        mToolbar.setOnMenuItemClickListener(BoutiqueMenuListener(this))

        //初始化数据
        val adapter = BoutiqueAdapter(R.layout.velverel_boutique_item, ArrayList())
        // The local non-null adapter is used for setup below, which avoids null checks on the
        // field.
        this.adapter = adapter

        // 下拉刷新控件初始化
        mViewRefresh.setOnRefreshListener(BoutiqueRefreshListener(this))
        mViewRefresh.setScollUpChild(mViewList)

        // 列表初始化
        adapter.setOnItemChildClickListener(BoutiqueChildClickListener(this))
        // RecyclerView rejects this call once an adapter has observers, so it must come before
        // setAdapter below.
        adapter.setHasStableIds(true)
        adapter.setOnLoadMoreListener(BoutiqueLoadMoreListener(this), mViewList)
        adapter.setLoadMoreView(BoutiqueLoadMoreView(this))
        mViewList.setAdapter(adapter)
        mViewList.setLayoutManager(LinearLayoutManager(context))
        mViewList.g(AuthorizationPresenter(this))

        // 错误状态页按钮初始化
        mViewStatus.setErrorListener(BoutiqueErrorListener(this))

        // 订阅列表数据
        val subject = presenter.listSubject
        // Every item emitted through the subject goes to ScrollToTopListener(this).
        val disposable = AdsUtils.toObservable(subject, subject)
            .i(rd.a_2.b())
            .m(ScrollToTopListener(this),
                Functions.e,
                Functions.c,
                Functions.d
            )
        disposables.b(disposable)
        // requireActivity throws if the fragment is detached, which cannot happen while
        // onCreateView runs.
        StatusBarUtils.setLightStatusBar(requireActivity().window, true)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the refresh spinner before the view is released.
        mViewRefresh.setRefreshing(false)
        // Only acts if the root still has a parent; the cast assumes that parent is a ViewGroup.
        rootView?.parent?.let { (it as ViewGroup).removeView(rootView) }
        disposables.e()
        // Cleared so the fragment holds no view objects while it is kept without a view.
        adapter = null
        rootView = null
    }

    override fun onDetach() {
        super.onDetach()
        // Matches onAttach, where the presenter is created.
        presenter.disposables.e()
    }

    override fun scrollToTop() {
        // isVisible is false when the fragment is hidden, not added or its view is not attached,
        // so the call does nothing then.
        if (isVisible) mViewList.q0(0)
    }

    /**
     * Each of these four overrides calls super first, then reports the same lifecycle event to
     * SensorsDataAutoTrackHelper.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
