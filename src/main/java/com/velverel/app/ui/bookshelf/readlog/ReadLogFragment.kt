/*
 * Shows the read history as a three-column grid fed by ReadLogViewModel. onAttach creates the view
 * models and requests the list. onViewCreated subscribes on the main thread and merges each
 * emitted list into the adapter. onCreateView builds the views only while rootView is null, and
 * onDestroyView detaches and nulls it, so each new view is built again. A local login broadcast
 * triggers a fresh request; its receiver is registered and unregistered in step with the view.
 */
package com.velverel.app.ui.bookshelf.readlog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evbetor.app.ui.MainActivity
import com.evbetor.app.ui.Refreshable
import com.evbetor.app.ui.authorization.email.MultiTypeHandler
import com.evbetor.app.ui.bookdetail.BookDetailItemDecoration
import com.evbetor.app.widget.EmptyView
import com.velverel.app.ui.bookshelf.BookShelfDiffCallback
import com.velverel.app.ui.bookshelf.BookShelfItemDecoration
import com.velverel.app.ui.bookshelf.manager.BookshelfManagerViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import meldara.ItemClickDispatcher
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.data.util.ServiceLocator
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers

class ReadLogFragment : Fragment(), Refreshable, View.OnClickListener {
    lateinit var recyclerView: RecyclerView

    lateinit var emptyView: EmptyView
    private lateinit var viewModel: ReadLogViewModel
    lateinit var viewManager: BookshelfManagerViewModel
    private var rootView: View? = null
    /**
     * Created once per fragment instance, so its data outlives view recreation and is attached to
     * each newly built RecyclerView.
     */
    val adapter = ReadLogAdapter(ArrayList())
    /**
     * Holds the view-model subscription. It is cleared in onDestroyView, so each onViewCreated
     * adds a fresh one.
     */
    private val disposables = CompositeDisposable()

    private lateinit var gridManager: GridLayoutManager

    /**
     * The request fires before any subscription exists. Because readLogSubject is a
     * BehaviorSubject, the subscriber added later in onViewCreated still receives the latest list.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ReadLogViewModel(ServiceLocator.provideBookRepository(), ServiceLocator.provideUserRepository())
        viewManager = BookshelfManagerViewModel(ServiceLocator.provideBookRepository())

        viewModel.requestReadLogList()
    }

    /**
     * Only the empty view's button uses this listener. The cast assumes the host activity is
     * MainActivity.
     */
    override fun onClick(v: View) {
        if (activity != null) {
            (activity as MainActivity).mBinding.navigation.selectTab(1, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            val frameLayout = inflater.inflate(R.layout.ts_readlog_frag, container, false)
            recyclerView = frameLayout.findViewById(R.id.shelf_list)

            gridManager = GridLayoutManager(context, 3)
            emptyView = EmptyView(context)
            emptyView.goBookCity.setOnClickListener(this)
            recyclerView.layoutManager = gridManager
            adapter.emptyView = emptyView
            recyclerView.setHasFixedSize(true)
            recyclerView.itemAnimator =
                DefaultItemAnimator()
            recyclerView.adapter = adapter
            adapter.openLoadAnimation()
            adapter.setHeaderAndEmpty(true)
            recyclerView.addItemDecoration(BookShelfItemDecoration())
            recyclerView.addOnItemTouchListener(ItemClickDispatcher(this, 12))
            // Kind 0 makes the long-press listener treat this fragment as a ReadLogFragment and
            // read edit mode from its ReadLogAdapter.
            recyclerView.addOnItemTouchListener(BookItemLongClickListener(this, 0))
            // The button stays hidden until the subscription receives its first list and makes it
            // visible.
            emptyView.getAnimatorImageView().visibility = View.GONE
            emptyView.goBookCity.visibility = View.GONE
            recyclerView.addItemDecoration(BookDetailItemDecoration(9))
            rootView = frameLayout

        }
        // This runs on every onCreateView, paired one-to-one with the unregister in onDestroyView.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            userLoginReceiver,
            IntentFilter("elritix.intent.action.USER_LOGIN")
        )
        return rootView
    }

    /**
     * A login broadcast reloads the history, and the new list arrives through readLogSubject like
     * any other emission.
     */
    private val userLoginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.requestReadLogList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView?.parent?.let { (it as ViewGroup).removeView(rootView) }
        // Clearing stops updates to views that are being destroyed; the next onViewCreated
        // resubscribes.
        disposables.clear()
        rootView = null
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(userLoginReceiver)
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.b()
        viewManager.b()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        disposables.add(
            viewModel.readLogSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val oldDatas = adapter.data
                    // On the first load the list is appended and fully redrawn. For example, going
                    // from empty to 5 books takes a single notifyDataSetChanged.
                    if (oldDatas.isEmpty()) {
                        adapter.data.addAll(result)
                        adapter.notifyDataSetChanged()
                    } else {
                        // oldDatas is the adapter's live list, so the diff must be computed before
                        // setNewData replaces it. Move detection is on.
                        val diffCallback = BookShelfDiffCallback(oldDatas, result)
                        val diffResult = DiffUtil.calculateDiff(diffCallback, true)
                        diffResult.dispatchUpdatesTo(MultiTypeHandler(adapter, 1))
                        adapter.setNewData(result)
                    }
                    // The status is set on every emission, whatever the list size. The adapter
                    // owns this view as its empty view.
                    emptyView.showStatus(EmptyView.Status.EMPTY, R.drawable.ic_empty_common, getString(R.string.state_empty_text_show))
                    emptyView.getAnimatorImageView().visibility = View.GONE
                    emptyView.goBookCity.visibility = View.VISIBLE
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))

    }

    /**
     * This only scrolls back to the top and does not reload. It does nothing while the fragment is
     * hidden or not resumed, or when there are no items.
     */
    override fun refresh() {
        if (isVisible && isResumed) {
            if (adapter.getItemCount() > 0) {
                recyclerView.smoothScrollToPosition(0)
            }
        }
    }
}
