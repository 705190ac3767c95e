/*
 * Shows the genre grid and reacts to a presenter's results. onAttach builds the presenter over the
 * genre repository and calls attach to start a load before any view exists. onCreateView then
 * wires up the list, the toolbar and pull-to-refresh, and passes each Resource from the
 * presenter's genreType stream, on the main thread, to renderState. renderState drives the status
 * layout, the adapter data and the refresh spinner. A refresh gesture calls attach again, and a
 * tap on a cell starts GenreListActivity for that genre; the presenter is detached in onDetach,
 * matching its attach in onAttach.
 */
package com.dalnetec.ts.app.ui.genre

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
import com.dalnetec.ts.app.ui.genre.list.GenreListActivity
import com.jakewharton.rxbinding2.support.v4.widget.RxSwipeRefreshLayout
import com.evbetor.app.di.AppComponent
import app.resource.Resource
import com.evbetor.app.domain.ResourceState as Status
import com.evbetor.app.ui.MainActivity
import com.evbetor.app.util.ToastUtil
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout
import com.evbetor.app.widget.StatusLayout
import com.elritix.domain.model.Genre
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.sxyd.app.R

class GenreFragment : Fragment(), MainActivity.ScrollToTopListener {

    @BindView(R.id.mViewList)
    lateinit var mViewList: RecyclerView
    @BindView(R.id.mViewRefresh)
    lateinit var mViewRefresh: ScrollChildSwipeRefreshLayout
    @BindView(R.id.mViewStatus)
    lateinit var mViewStatus: StatusLayout
    @BindView(R.id.mViewToolbar)
    lateinit var mViewToolbar: Toolbar

    private lateinit var presenter: GenrePresenter

    lateinit var adapter: GenreAdapter

    private lateinit var disposables: CompositeDisposable

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            return GenreFragment()
        }
    }

    private fun onNavigationClick(view: View) {
        android.support.v4.app.a.b(requireActivity())
    }

    /**
     * LOADING returns early and leaves the spinner as it is. ERROR shows the message and switches
     * to status 2 only when the list is empty, so genres already loaded stay on screen. SUCCESS
     * swaps in the new list. Only ERROR and SUCCESS reach the line that stops the spinner.
     */
    private fun renderState(result: Resource<List<Genre>>) {

        when (result.status) {
            Status.LOADING -> {
                mViewStatus.setStatus(0)
                return
            }
            Status.ERROR -> {
                ToastUtil.show(context, result.message)
                if (adapter.data.size == 0) {
                    mViewStatus.setStatus(2)
                }
            }
            Status.SUCCESS -> {
                mViewStatus.setStatus(3)
                adapter.setNewData(result.data)
            }
            else -> return
        }

        mViewRefresh.isRefreshing = false
    }

    /**
     * The emitted value is ignored; every refresh gesture just asks the presenter to load again.
     */
    private fun onRefresh(any: Any) {
        presenter.attach()
    }

    override fun scrollToTop() {
        mViewList.d(0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        disposables = CompositeDisposable()
        // Because the presenter is created here, it is ready before onCreateView reads genreType,
        // and the first load starts as soon as the fragment attaches.
        presenter = GenrePresenter(AppComponent.provideGenreRepository())
        presenter.attach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.ts_genre_frag, container, false)
        ButterKnife.bind(this, view)

        mViewToolbar.title = getString(R.string.genre_toolbar_title)
        mViewToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        mViewToolbar.setNavigationOnClickListener { this.onNavigationClick(it) }

        adapter = GenreAdapter()
        with(adapter)
        {
            setHasStableIds(true)
            setEnableLoadMore(false)
            // An empty starting list gives renderState a size of 0 to test, so an error before the
            // first success shows status 2.
            setNewData(ArrayList())
        }
        mViewList.adapter = adapter
        // Two genres per row.
        mViewList.layoutManager = GridLayoutManager(context, 2)
        mViewList.a(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                with(requireContext())
                {
                    val genre = this@GenreFragment.adapter.data[i]
                    val intent = Intent(this, GenreListActivity::class.java)
                    // These keys must match the ones GenreListActivity reads from its intent.
                    intent.putExtra("id", genre.id)
                    intent.putExtra("title", genre.title)
                    intent.putExtra("class_id", genre.classId)
                    this.startActivity(intent)
                }
            }
        })
        RxSwipeRefreshLayout.refreshes(mViewRefresh)
            .a { this.onRefresh(it) }
            .d()

        mViewRefresh.setScollUpChild(mViewList)

        val disposable = presenter
            .genreType
            .hide()
            .a(AndroidSchedulers.mainThread()).b { this.renderState(it) }

        disposables.a(disposable)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewRefresh.isRefreshing = false
        disposables.a()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detach()
    }
}
