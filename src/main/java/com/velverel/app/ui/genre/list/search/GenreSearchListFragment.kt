/*
 * Shows one paged book list chosen by type and section. onAttach reads both from the arguments
 * before the lazy view model is first used, because the view model is built from them. The view
 * model pushes resources into its subject. The fragment observes the subject on the main thread
 * and routes each state to the adapter and the state helper. Refresh, error retry and load-more
 * all go back through requestList: refresh and retry ask for page 0, and load-more asks for the
 * view model's stored next page.
 */
package com.velverel.app.ui.genre.list.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.credentials.y_2
import androidx.recyclerview.widget.LinearLayoutManager
import com.evbetor.app.ui.bookdetail.BookDetailItemDecoration
import com.evbetor.app.widget.DefaultStateHelper
import com.velverel.app.ui.BasePageFragment
import com.velverel.app.ui.bookshelf.readlog.Function1Adapter
import com.velverel.app.ui.genre.list.GenreListAdapter
import app.binding.GenreListBinding
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource
import app.resource.ComponentStateEmpty
import app.resource.ComponentStateLoading
import app.resource.ErrorState
import app.data.util.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import meldara.ItemClickDispatcher
import app.model.GenreBookPage
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import util.StatusBarUtils

class GenreSearchListFragment :BasePageFragment(){
    // only the "free" and "done" lists report a page name
    override fun getPageName(): String
        = when(type){
            "free"->"free"
            "done"->"done"
            else->""
        }
    /**
     * Set only in onAttach from the arguments, so it must not be read before the fragment is
     * attached.
     */
    lateinit var type: String
    var section:String?=null

    internal lateinit var binding: GenreListBinding
    val adapter = GenreListAdapter()

    /**
     * Created on first access, which happens in onViewCreated, after onAttach has settled type and
     * section. The non-numeric check in onAttach keeps toInt from throwing here.
     */
    internal val viewModel by lazy { GenreSearchListViewModel(ServiceLocator.searchRepository(),type,section?.toInt()) }

    private val disposables = CompositeDisposable()

    private lateinit var stateHelper: DefaultStateHelper

    internal var page=0

    /** The state view's helper, under the name the click listener reads; made in onViewCreated. */
    internal val mStateHelper: DefaultStateHelper
        get() = stateHelper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let { bundle ->
            bundle.getString("type","").also {
                type=it
            }
            // Bundle.getString with a default also returns "1" when the activity stored a null
            // section.
            bundle.getString("section","1").also {
                section=it
            }
            // A section that is not a whole number becomes "1" as well, as the view model reads it
            // with toInt.
            if (section?.toIntOrNull() == null) section = "1"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = GenreListBinding.bind(inflater.inflate(R.layout.genre_list_frag, container, false))
        return binding.root
    }

    /**
     * clear, unlike dispose, leaves the composite usable, so a recreated view can add a new
     * subscription. Dropping the subscription also stops setupGenreList from touching a destroyed
     * binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.b()
        disposables.clear()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first request asks for page 0, so the mappers can report an empty first page as the
        // empty state.
        viewModel.requestList(0)
        val subject = viewModel.subject
        // hide keeps the subject from being pushed to from here. Main-thread delivery is posted,
        // so it runs after this method has set stateHelper.
        disposables.add(
            subject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(com.velverel.app.ui.bookshelf.readlog.Function1Adapter(20, this::setupGenreList), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )

        // Types other than empty, hot, done and free leave the toolbar title as the layout sets
        // it.
        if (type.isEmpty()) {
            binding.toolbar.title = getString(R.string.app_name)
        } else when (type) {
            "hot" -> {
                binding.toolbar.title = getString(R.string.genre_hot_toolbar_title)
            }
            "done"->{
                binding.toolbar.title = getString(R.string.genre_complete_toolbar_title)
            }
            "free"->{
                binding.toolbar.title = getString(R.string.genre_free_toolbar_title)
            }
        }

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        adapter.setNewData(ArrayList())
        binding.genreListRefresh.setScollUpChild(binding.genreListView)
        // Pull-to-refresh and the error retry both reload from page 0.
        binding.genreListRefresh.setOnRefreshListener { viewModel.requestList(0) }
        binding.genreListView.adapter = adapter
        binding.genreListView.layoutManager = LinearLayoutManager(context)
        binding.genreListView.addItemDecoration(BookDetailItemDecoration(14))
        binding.genreListView.addOnItemTouchListener(ItemClickDispatcher(this, 17))
        // Load-more asks for the page the consumers stored from the last response's next value.
        adapter.setOnLoadMoreListener({ viewModel.requestList(viewModel.page) }, binding.genreListView)

        stateHelper = DefaultStateHelper(binding.genreListStatus)
        stateHelper.setEmptyContent(R.drawable.ic_no_data_common, getString(R.string.free_empty_no_data_show))
        stateHelper.setErrorContent(
            getString(R.string.state_error), View.OnClickListener {
                viewModel.requestList(0)
            }
        )
        binding.genreListView.addOnScrollListener(GenreSearchListScrollListener(this))
        binding.genreListToTop.setOnClickListener { binding.genreListView.smoothScrollToPosition(0) }
    }

    /**
     * Turns each resource into list and state-view updates.
     */
    private fun setupGenreList(resource : ComponentResource) {
        // Any state other than loading ends the pull-to-refresh spinner.
        if (resource.state !is ComponentStateLoading) {
            binding.genreListRefresh.setRefreshing(false)
        }
        when {
            resource.state == CommentStatus -> {
                stateHelper.showContent()
                // While a load-more is running, the new items are appended. Otherwise, as on a
                // first load or refresh, they replace the list.
                if (adapter.isLoading) {
                    (resource.data as GenreBookPage?)?.items?.let {
                        adapter.addData(it)
                    }
                } else adapter.setNewData((resource.data as GenreBookPage?)?.items)

                // a next page of -1 marks the end of the list
                val next = (resource.data as GenreBookPage?)?.next
                if (next == -1) {
                    adapter.loadMoreEnd()
                } else
                    adapter.loadMoreComplete()
            }
            // Shows the error message. The full-screen error view appears only when the list has
            // no rows, so content already loaded stays visible. The pending load-more is marked as
            // failed.
            resource.state is ErrorState -> {
                val error = (resource.state as ErrorState)
                y_2.m(
                    requireContext(),
                    StatusBarUtils.getErrorMessage(
                        requireContext(),
                        error.code,
                        error.message
                    )
                )
                val empty = adapter.data.isNullOrEmpty()
                if (empty) stateHelper.showError() else stateHelper.showContent()
                adapter.loadMoreFail()
                binding.genreListRefresh.setRefreshing(false)
            }
            // Only a first page with no items and next -1 reaches this branch, as the mappers
            // decide.
            resource.state == ComponentStateEmpty -> {
                stateHelper.showEmpty()
            }
            resource.state == ComponentStateLoading -> {
                stateHelper.showLoading()
            }
        }
    }
}
