/*
 * Lists the detail rows of one batch subscription, identified by book and batch ids read from the
 * fragment arguments. In onAttach a pipeline is attached to the view model. Offsets pushed on
 * loadMoreSubject are debounced, each is fetched from the repository as one page, wrapped as
 * Success or replaced by SubscribeRecordDefault.INSTANCE on failure, and forwarded to
 * refreshSubject. onViewCreated builds the list and subscribes to refreshSubject on the main
 * thread, appending rows and setting the status layout and load-more state. The view subscription
 * ends in onDestroyView and the pipeline in onDetach.
 */
package com.velverel.app.ui.accountcenter.record.subscribe

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evbetor.app.view.manager.MultiTypeDialogAdapter
import com.evbetor.app.widget.StatusLayout
import io.reactivex.disposables.CompositeDisposable
import kotterknife.bindView
import app.data.util.ServiceLocator
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import com.velverel.app.ui.accountcenter.record.subscribe.ChapterSubscribeViewModel as BatchSubscribeLogViewModel
import java.util.concurrent.TimeUnit

class BatchSubscribeLogFragment : Fragment() {

    /**
     * Bundle.getInt returns 0 for a missing key, so absent arguments leave both ids at 0.
     */
    private var bookId: Int = 0
    private var batchId: Int = 0

    private val toolbar_title: TextView by bindView(R.id.toolbar_title)

    /**
     * Built on first access with the bookId and batchId held at that moment, so the arguments must
     * be read before anything touches mViewModel.
     */
    val mViewModel: BatchSubscribeLogViewModel by lazy {
        BatchSubscribeLogViewModel(bookId, batchId, ServiceLocator.accountDataRepository())
    }

    private lateinit var mStatusLayout: StatusLayout
    private lateinit var mRecyclerView: RecyclerView
    lateinit var mAdapter: MultiTypeDialogAdapter
    private lateinit var mToolbar: Toolbar

    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must run before the mViewModel access below, because that access fixes the ids the
        // view model is built with.
        arguments?.apply {
            bookId = getInt("book_id")
            batchId = getInt("batch_id")
        }
        // Debounce keeps only the last offset of a burst arriving within 200 ms. concatMapSingle
        // runs one request at a time, in order. onErrorReturnItem turns a failed page into
        // SubscribeRecordDefault.INSTANCE, so the stream stays alive for later requests.
        mViewModel.attach(mViewModel.loadMoreSubject.debounce(200, TimeUnit.MILLISECONDS).concatMapSingle {
            mViewModel.repository.listBatchSubscribeDetail(mViewModel.bookId, mViewModel.batchId, it)
                .map<SubscribeRecordBase> { result -> Success(result) }
                .onErrorReturnItem(SubscribeRecordDefault.INSTANCE)
        }.doOnNext {
            mViewModel.refreshSubject.onNext(it)
        }.subscribe())
        // Offset 0 starts the first page through the pipeline attached above.
        mViewModel.loadMoreSubject.onNext(0)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.batch_subscribe_log_frag, container, false)
    }

    override fun onDestroyView() {
        // clear keeps the container usable for the next view's subscriptions, which dispose would
        // not.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the pipeline attached in onAttach.
        mViewModel.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mToolbar = view.findViewById(R.id.toolbar)
        toolbar_title.setText(R.string.title_batch_subscribe_detail)

        mStatusLayout = view.findViewById(R.id.batch_log_statuslayout)
        mRecyclerView = view.findViewById(R.id.batch_log_list)

        mAdapter = MultiTypeDialogAdapter(R.layout.item_record_detail, 1).apply {
            setEnableLoadMore(true)
        }

        val layoutManager = LinearLayoutManager(requireContext())
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = mAdapter

        mToolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            // For example, 20 rows on screen request offset 20.
            override fun onLoadMoreRequested() {
                // The next page starts after the rows shown.
                mViewModel.loadMoreSubject.onNext(mAdapter.data.size)
            }
        }, mRecyclerView)

        disposables.add(mViewModel.refreshSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            when (it) {
                // A failed page shows the error state only when no rows are shown; otherwise the
                // rows stay and the load-more footer reports the failure.
                SubscribeRecordDefault.INSTANCE -> {
                    if (mAdapter.data.isEmpty()) {
                        // error state
                        mStatusLayout.setStatus(2)
                    } else {
                        mAdapter.loadMoreFail()
                    }
                }
                is Success -> {
                    // Rows are appended first so the empty check below counts all rows, not just
                    // this page.
                    mAdapter.addData(it.data)
                    if (mAdapter.data.isEmpty()) {
                        // empty state
                        mStatusLayout.setStatus(1)
                    } else {
                        // content state
                        mStatusLayout.setStatus(3)
                    }
                    // An empty page ends load-more; for example, an empty first page gives the
                    // empty state and no further requests.
                    if (it.data.isEmpty()) {
                        mAdapter.loadMoreEnd()
                    } else {
                        mAdapter.loadMoreComplete()
                    }
                }
                else -> {
                }
            }
        }.subscribe())


    }

    companion object
}
