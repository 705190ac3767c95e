/*
 * Shows genres in a two-column grid with pull-to-refresh and a status layout. The root view is
 * inflated once and cached, so binding, adapter setup, listeners and the presenter.genreType
 * handle are made only on the first onCreateView. Later calls return the same view after
 * onDestroyView has detached it from its old parent. The presenter is created and attached in
 * onAttach and attached again on each refresh. Its Resource values reach showState, which updates
 * the status layout, the adapter and the refresh indicator.
 */
package com.evbetor.app.ui.genre

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.support.v4.widget.RxSwipeRefreshLayout
import app.data.util.ServiceLocator
import app.resource.Resource
import com.evbetor.app.ui.MainActivity
import com.evbetor.app.ui.genre.list.GenreListActivity2
import com.evbetor.app.util.ToastUtil
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout
import com.evbetor.app.widget.StatusLayout
import com.elritix.domain.model.Genre
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import net.lorrefen.sxyd.app.R

class GenreFragment : Fragment(), MainActivity.ScrollToTopListener {

    @BindView
    lateinit var mViewToolbar: Toolbar
    @BindView
    lateinit var mViewList: RecyclerView
    @BindView
    lateinit var mViewRefresh: ScrollChildSwipeRefreshLayout
    @BindView
    lateinit var mViewStatus: StatusLayout

    /**
     * A non-null value means every view, the adapter and all listeners are already set up, so
     * onCreateView returns it unchanged.
     */
    private var rootView: View? = null

    private lateinit var presenter: GenrePresenter
    lateinit var adapter : GenreAdapter

    /**
     * Created in onAttach and released in onDetach, so it lives as long as the fragment is
     * attached rather than as long as one view.
     */
    private lateinit var disposables: CompositeDisposable

    override fun scrollToTop() {
        mViewList.d(0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        disposables = CompositeDisposable()

        // A new presenter is built on each attach with the repository from ServiceLocator, and
        // attach() runs before any view exists.
        presenter = GenrePresenter(ServiceLocator.genreRepository())
        presenter.attach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the first call builds the view; later calls skip all setup.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.genre_frag, container, false)

            // Binding must come before the lateinit views below are touched, or reading them
            // throws UninitializedPropertyAccessException.
            ButterKnife.bind(this, rootView!!)

            mViewToolbar.setTitle(getString(R.string.genre_toolbar_title))
            mViewToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            mViewToolbar.setNavigationOnClickListener { v: View -> onBackClick(v) }

            adapter = GenreAdapter()
            adapter.setHasStableIds(true)
            adapter.setEnableLoadMore(false)
            // Starting with an empty list keeps adapter.data at size 0 until the first SUCCESS;
            // the ERROR branch of showState checks that count.
            adapter.setNewData(ArrayList())
            mViewList.adapter = adapter
            mViewList.layoutManager = GridLayoutManager(context, 2)
            mViewList.a(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val context = requireContext()
                    // The tapped position indexes the fragment's adapter data, and the three
                    // values travel as the extras "id", "title" and "class_id".
                    val genreId = (this@GenreFragment.adapter.data[position] as Genre).id
                    val classId = (this@GenreFragment.adapter.data[position] as Genre).classId
                    val title = (this@GenreFragment.adapter.data[position] as Genre).title
                    val intent = Intent(context, GenreListActivity2::class.java)
                    intent.putExtra("id", genreId)
                    intent.putExtra("title", title)
                    intent.putExtra("class_id", classId)
                    context.startActivity(intent)
                }
            })

            // Each pull of the refresh layout calls onRefresh.
            RxSwipeRefreshLayout.refreshes(mViewRefresh).a(Consumer { onRefresh(it) }).d()

            mViewRefresh.setScollUpChild(mViewList)

            disposables.a(
                presenter.genreType.hide().a(AndroidSchedulers.mainThread()).b { showState(it) }
            )
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached root is still attached to the old container; removing it lets the next
        // onCreateView hand it to a new container without the "child already has a parent" error.
        val parent = rootView?.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(rootView)
        }
        // Stops the indicator so the reused view does not come back mid-refresh.
        mViewRefresh.setRefreshing(false)
    }

    override fun onDetach() {
        super.onDetach()
        // The list's subscription is made once, with the cached view, so it is released with the
        // presenter and not with each view.
        disposables.a()
        presenter.detach()
    }

    /**
     * SUCCESS sets status 3 and replaces the list. ERROR shows the message and sets status 2 only
     * when no genres are shown, so old data stays visible after a failed refresh. Both then stop
     * the refresh indicator; LOADING sets status 0 and returns before that.
     */
    private fun showState(resource: Resource<List<Genre>>) {
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                val list = resource.data()
                mViewStatus.setStatus(3)
                adapter.setNewData(list)
            }
            Resource.Status.ERROR -> {
                ToastUtil.show(context, resource.message)
                if (adapter.data.size == 0) {
                    mViewStatus.setStatus(2)
                }
            }
            Resource.Status.LOADING -> {
                mViewStatus.setStatus(0)
                // still loading: keep the refresh indicator running
                return
            }
            else -> return
        }
        mViewRefresh.setRefreshing(false)
    }

    /**
     * The emitted value is ignored; re-attaching the presenter starts a reload whose results
     * arrive in showState.
     */
    private fun onRefresh(o: Any?) {
        presenter.attach()
    }

    private fun onBackClick(v: View) {
        android.support.v4.app.a_2.b(requireActivity())
    }

}
