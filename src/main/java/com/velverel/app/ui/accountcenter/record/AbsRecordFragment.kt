/*
 * Base for fragments that show a paged record list backed by an AbsRecordViewModel. Setup follows
 * the fragment lifecycle. onAttach makes the view model, onCreate gets the subclass adapter from
 * createAdapter, and onCreateView inflates the binding. onViewCreated joins the adapter to the
 * list, runs the subclass initView and subscribes to the view model's page state. That state
 * drives the status view and the adapter's load-more switch on the main thread. onDestroyView
 * drops the subscription, and several lifecycle hooks are also reported to FragmentTrackHelper.
 */
package com.velverel.app.ui.accountcenter.record

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.evbetor.app.common.config.PageState
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.data.util.ServiceLocator
import kotterknife.bindView
import net.lorrefen.sxyd.app.R
import app.binding.RecordListBinding

/**
 * 类似消费记录之类的界面 本界面包含 ：
 * 失败与加载成功界面，RecyclerView列表
 */
abstract class AbsRecordFragment : Fragment() {
    /**
     * Set in onCreateView; the !! reads in onViewCreated and in the state handler need that to
     * have run first.
     */
    var binding: RecordListBinding? = null
    /**
     * Cleared rather than disposed in onDestroyView, so a recreated view can add a new
     * subscription to it.
     */
    val disposables = CompositeDisposable()
    /**
     * A new view model is made on each attach, with the account repository from ServiceLocator.
     */
    lateinit var mViewModel: AbsRecordViewModel
    lateinit var mAdapter: BaseSectionQuickAdapter<*, *>

    val mViewList: RecyclerView by bindView(R.id.record_list)


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mViewModel = AbsRecordViewModel(ServiceLocator.accountDataRepository())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAdapter = createAdapter()
    }

    abstract fun createAdapter(): BaseSectionQuickAdapter<*, *>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecordListBinding.bind(inflater.inflate(R.layout.record_frag, container, false))
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        mViewModel.b()
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.recordList.layoutManager = LinearLayoutManager(context)
        binding!!.recordList.adapter = mAdapter
        mAdapter!!.bindToRecyclerView(binding!!.recordList)
        mAdapter!!.disableLoadMoreIfNotFullPage()
        mAdapter!!.setEnableLoadMore(true)

        initView()

        // statusSubject replays its latest state, so a state set while initView runs still reaches
        // this subscriber.
        val status = mViewModel.statusSubject
        disposables.add(
            status.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { pageState ->
                        if (pageState == null) {
                            return@subscribe
                        }
                        // Ends the load-more spinner whatever the page turned out to be.
                        mAdapter.loadMoreComplete()
                        when (pageState) {
                            PageState.ERROR -> binding!!.recordStatus.setStatus(2)
                            PageState.COMPLETE -> binding!!.recordStatus.setStatus(3)
                            PageState.EMPTY -> {
                                // An empty page with no rows yet shows status 1. After earlier
                                // pages, an empty page (for example the third page coming back
                                // empty) means there are no more pages, so load-more is switched
                                // off.
                                when (mAdapter.itemCount) {
                                    0 -> binding!!.recordStatus.setStatus(1)
                                    else -> mAdapter.setEnableLoadMore(false)
                                }
                            }
                            else -> {
                            }
                        }
                    }, Throwable::printStackTrace
                )
        )
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    abstract fun initView()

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
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
