/*
 * Shows a paged list of activities with pull-to-refresh, load-more, and empty and error states.
 * Requests run as an Rx pipeline built in onAttach: a string offset pushed into the view model's
 * offsetSubject fetches a page. That page is wrapped as success, empty or error and pushed into
 * stateSubject. The view built in onViewCreated observes stateSubject on the main thread, then
 * appends rows, replaces them or switches the state layout. Refresh, retry and load-more all
 * re-enter the pipeline just by pushing an offset, with "0" meaning the first page.
 */
package com.velverel.app.ui.actcenter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.elritix.data.transform.ExceptionTransform
import com.evbetor.app.ui.Refreshable
import com.evbetor.app.ui.bookdetail.BookDetailItemDecoration
import com.evbetor.app.widget.DefaultStateHelper
import com.velverel.app.ui.BasePageFragment
import app.data.util.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import listener.ItemClickListener
import util.StatusBarUtils
import model.ActivityList
import net.lorrefen.sxyd.app.R
import app.resource.ComponentResource
import app.resource.ComponentStateEmpty as EmptyState
import app.resource.ErrorState
import resource.ComponentStateSuccess as SuccessState
import app.binding.ActCenterListBinding

class ActCenterFragment : BasePageFragment(), Refreshable {

    var binding: ActCenterListBinding? = null
    var disposables: CompositeDisposable? = null
    var viewModel: ActCenterViewModel? = null
    /**
     * Offset of the next page, as a string. It is reset to "0" on refresh and replaced by each
     * successful page's nextOffset.
     */
    var offset = ""
    var statusLayoutHelper: DefaultStateHelper? = null
    var adapter: ActCenterAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        disposables = CompositeDisposable()
        val vm = ActCenterViewModel(ServiceLocator.benefitsRepository())
        viewModel = vm

        // Every offset pushed into offsetSubject loads a page; the outcome goes to stateSubject
        val request = ActCenterCallbackAdapter({ nextToken: String ->
            vm.benefitsRepository.getActivityList(nextToken)
                .map(ActCenterCallbackAdapter({ list: ActivityList ->
                    if (list.items.isEmpty()) {
                        // An empty item list becomes EmptyState with no data, which the view
                        // treats as the end of the list.
                        ComponentResource(EmptyState, null)
                    } else {
                        ComponentResource(SuccessState, list)
                    }
                }, 0))
                .onErrorReturn {
                    // Errors become an ErrorState value instead of terminating the stream, so the
                    // offset stream stays subscribed after a failed request.
                    ComponentResource(ErrorState(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc), null)
                }
        }, 3)
        val onState = ActCenterCallbackAdapter({ state: ComponentResource ->
            vm.stateSubject.onNext(state)
        }, 4)
        // switchMapSingle drops a pending request when a newer offset arrives, so a refresh
        // overrides an in-flight load-more. The subscription is passed to vm.a, not to
        // disposables.
        vm.a(vm.offsetSubject.switchMapSingle { request.apply(it) as Single<ComponentResource> }.doOnNext(onState).subscribe())
        // The first page is requested right after subscribing. offsetSubject does not replay, so a
        // value pushed before the subscription would be lost.
        vm.offsetSubject.onNext("0")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActCenterListBinding.bind(inflater.inflate(R.layout.act_center_frag, container, false))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the stateSubject observer is in disposables, so this detaches the view while the
        // request pipeline keeps running.
        disposables!!.clear()
    }

    override fun onDetach() {
        super.onDetach()
        viewModel!!.b()
    }

    override fun getPageName(): String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ActCenterAdapter().apply {
            setHasStableIds(true)
            setNewData(ArrayList())
        }
        binding!!.actCenterListView.adapter = adapter
        binding!!.actCenterListView.layoutManager = LinearLayoutManager(context)
        binding!!.actCenterListView.addOnItemTouchListener(ItemClickListener(this, 11))
        // A load-more request calls onLoadMoreRequested on the wrapper, which pushes the current
        // offset.
        adapter!!.setOnLoadMoreListener(ActCenterCallbackAdapter(this, 5), binding!!.actCenterListView)

        statusLayoutHelper = DefaultStateHelper(binding!!.actCenterListStatus).apply {
            setEmptyContent(R.drawable.ic_no_data_common, getString(R.string.state_empty_no_data_show))
            setErrorClickListener(ActCenterRefreshClickListener(this@ActCenterFragment))
        }
        binding!!.actCenterListView.addItemDecoration(BookDetailItemDecoration(8))

        // Pull-to-refresh ends any load-more indicator and restarts from offset "0". The success
        // branch then replaces the data, because the adapter is not loading.
        val onRefresh = ActCenterCallbackAdapter({ _: Unit ->
            adapter!!.loadMoreComplete()
            offset = "0"
            viewModel!!.offsetSubject.onNext(offset)
        }, 1)
        binding!!.actCenterListRefresh.setOnRefreshListener { onRefresh.accept(Unit) }
        binding!!.actCenterListRefresh.setScollUpChild(binding!!.actCenterListView)

        // stateSubject replays its latest value, so a page that loaded before the view existed is
        // still shown here.
        val disposable = viewModel!!.stateSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActCenterCallbackAdapter({ state: ComponentResource ->
                when (val status = state.status) {
                    is SuccessState -> {
                        val data = state.data as ActivityList?
                        if (data != null) {
                            offset = data.nextOffset.toString()
                            // isLoading is true only during a load-more. For example, with offset
                            // "20" from a previous nextOffset of 20, the new items are appended;
                            // otherwise the list is replaced.
                            if (adapter!!.isLoading) {
                                adapter!!.addData(data.items)
                            } else {
                                adapter!!.setNewData(data.items)
                            }
                        }
                        adapter!!.loadMoreComplete()
                        statusLayoutHelper!!.showContent()
                    }
                    is ErrorState -> {
                        if (adapter!!.isLoading) {
                            adapter!!.loadMoreFail()
                        }
                        val message = StatusBarUtils.getErrorMessage(requireContext(), status.code, status.desc)
                        statusLayoutHelper!!.setErrorText(message)
                        statusLayoutHelper!!.showError()
                    }
                    is EmptyState -> {
                        // An empty result with no rows shows the empty layout, while one with rows
                        // marks the end of the list. In both cases load-more is turned off.
                        if (adapter!!.data.size == 0) {
                            statusLayoutHelper!!.showEmpty()
                        } else {
                            statusLayoutHelper!!.showContent()
                            adapter!!.loadMoreEnd()
                        }
                        adapter!!.setEnableLoadMore(false)
                    }
                }
                // Every outcome stops the pull-to-refresh spinner.
                binding!!.actCenterListRefresh.setRefreshing(false)
            }, 2), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION)
        disposables!!.add(disposable)
    }

    override fun refresh() {
        // Only scrolls back to the top and does not request data.
        binding!!.actCenterListView.smoothScrollToPosition(0)
    }
}
