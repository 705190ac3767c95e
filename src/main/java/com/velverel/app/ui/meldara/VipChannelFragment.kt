/*
 * Shows a VIP channel screen as one scrolling list assembled from section adapters, fed by two
 * view-model streams. onAttach asks the view model for data, and onViewCreated wires the list,
 * channel popup, pull-to-refresh, status views and a local broadcast receiver. It then subscribes
 * to stateSubject, whose success result rebuilds the whole adapter, and to dataSubject, whose
 * result appends one more section above the footer. itemCount, sectionSize and listState are
 * shared by these handlers: the rebuild sets the counters that the appended section uses as its
 * index and offset. The receiver and the subscriptions belong to one view lifetime and are
 * released in onDestroyView.
 */
package com.velverel.app.ui.meldara

import com.velverel.app.ui.vip.UserVIPActivity
import com.jakewharton.rxbinding2.view.RxView
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.bridge.AppBridge
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.evbetor.app.ui.Refreshable
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.ui.bookdetail.BookDetailItemDecoration
import com.evbetor.app.ui.common.ViewModelFactory
import com.evbetor.app.widget.DefaultStateHelper
import com.velverel.app.ui.bookshelf.readlog.RefreshListener
import com.velverel.app.ui.gift.Function1Wrapper
import com.velverel.app.ui.meldara.adapter.Event
import app.data.util.ServiceLocator
import app.binding.VipChannelBinding
import navigation.deeplink.DeepLinkRouter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.sxyd.app.R
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource
import app.resource.ComponentStateLoading
import app.resource.ErrorState
import util.StatusBarUtils
import app.meldara.delegate.BaseVipDelegate
import app.meldara.delegate.GuessYouLikeSection
import app.meldara.delegate.RankingSection
import app.meldara.delegate.RecommendSectionDelegate
import app.meldara.delegate.RecommendThreeNSection
import app.meldara.delegate.SectionListener
import app.meldara.delegate.VipHeaderDelegate
import app.meldara.delegate.VipListDelegate
import java.util.concurrent.TimeUnit

// 处理VIP模块
class VipChannelFragment : Fragment(), SectionListener, Refreshable {
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! in the callbacks below
     * assumes the view still exists.
     */
    var binding: VipChannelBinding? = null
    lateinit var mAdapter: DelegateAdapter
    var statusLayoutHelper: DefaultStateHelper? = null
    /**
     * Kept as the last sub-adapter. The load-more handler removes it and adds it back so that
     * appended sections always sit above it.
     */
    var footerAdapter: LoadMoreAdapter? = null
    lateinit var mVipPopupView: PopupWindow
    /**
     * Sum of the books counts of the sections added by the last rebuild, reset on every
     * stateSubject emission. For example, two sections with 4 and 6 books give 10, which becomes
     * the appended section's offset.
     */
    var itemCount = 0
    /**
     * Set to the size of recommends.items, counting skipped empty sections too, and used as the
     * index of the appended section.
     */
    var sectionSize = 0
    /**
     * Scoped to the activity through requireActivity, so the instance outlives this fragment's
     * view. It is first created when onAttach touches it.
     */
    private val mViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(2)).get(VipChannelViewModel::class.java)
    }
    /**
     * Cleared rather than disposed in onDestroyView, so the same container can hold new
     * subscriptions when the view is created again.
     */
    val disposables = CompositeDisposable()
    val vipResultReceiver = com.facebook.internal.e_2(this, 11)
    /**
     * Stays -1 until a result arrives, becomes 0 after content or an appended section, and becomes
     * 2 when load-more returns nothing.
     */
    var listState = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs once per attach, before the subscriptions in onViewCreated exist. An early result
        // reaches the screen only if the view model's subjects replay it to later subscribers.
        mViewModel.requestVipData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = VipChannelBinding.bind(inflater.inflate(R.layout.vip_channel_frag, container, false))
        return binding!!.root
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated, so each view lifetime registers the
        // receiver exactly once.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(vipResultReceiver)
        super.onDestroyView()
        binding = null
        // The stream callbacks run on the main thread, so none can run between nulling binding and
        // clearing them here.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the channel on every resume, so the label follows the view model's channelId or
        // the stored section when the screen returns.
        updateSexView()
        StatusBarUtils.setLightStatusBar(requireActivity().window, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
        // The receiver is registered on the local broadcast manager, so it only hears this action
        // from inside the app process.
        val filter = IntentFilter("elritix.intent.action.VIP_RESULT")
        localBroadcastManager.registerReceiver(vipResultReceiver, filter)
        val context = requireContext()
        // Popup for choosing between the boy and girl channel
        mVipPopupView = PopupWindow(context).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isFocusable = true
            update()
            contentView = LayoutInflater.from(context).inflate(R.layout.popup_vip_section, null)
            update()
            setAnimationStyle(R.style.PopupVipAnimationStyle)
            update()
        }
        // The shared click listener gets 1 and 2 for the two rows here, 0 for search and 3 for the
        // error retry.
        mVipPopupView.contentView.findViewById<View>(R.id.vip_pop_boy_select_group).setOnClickListener(VipChannelClickListener(this, 1))
        mVipPopupView.contentView.findViewById<View>(R.id.vip_pop_girl_select_group).setOnClickListener(VipChannelClickListener(this, 2))
        binding!!.vipListRefresh.setScollUpChild(binding!!.vipListView)
        val virtualLayoutManager = VirtualLayoutManager(requireContext())
        // The DelegateAdapter lays out its sub-adapters in the order they are added. The handlers
        // below rely on this to keep the header first and the footer last.
        mAdapter = DelegateAdapter(virtualLayoutManager)
        binding!!.vipListView.layoutManager = virtualLayoutManager
        binding!!.vipListView.adapter = mAdapter
        binding!!.vipListView.addItemDecoration(BookDetailItemDecoration(16))
        footerAdapter = LoadMoreAdapter(this)
        binding!!.vipListView.addOnScrollListener(VipChannelScrollListener(this, virtualLayoutManager))
        statusLayoutHelper = DefaultStateHelper(binding!!.vipListStatus).apply {
            setEmptyContent(R.drawable.ic_empty_common, getString(R.string.state_empty))
            setErrorContent(getString(R.string.state_error), VipChannelClickListener(this@VipChannelFragment, 3))
        }
        binding!!.vipListRefresh.setOnRefreshListener(RefreshListener(this, 5))
        // Clicks on the channel label, its icon or the expand arrow
        val observables = Observable.mergeArray(
            *arrayOf(
                RxView.clicks(binding!!.vipChannelSex),
                RxView.clicks(binding!!.vipChannelSexImg),
                RxView.clicks(binding!!.vipChannelExpand)
            )
        ).throttleFirst(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        val disposable = observables.subscribe(
            Function1Wrapper(24) {
                // Highlight the current channel, then show the popup
                mVipPopupView.apply {
                    val boxSelect = mVipPopupView.contentView.findViewById<AppCompatImageView>(R.id.vip_pop_boy_select)
                    val girlSelect = mVipPopupView.contentView.findViewById<AppCompatImageView>(R.id.vip_pop_girl_select)
                    val boyImage = mVipPopupView.contentView.findViewById<AppCompatImageView>(R.id.vip_pop_boy_img)
                    val girlImage = mVipPopupView.contentView.findViewById<AppCompatImageView>(R.id.vip_pop_girl_img)
                    val boyText = mVipPopupView.contentView.findViewById<AppCompatTextView>(R.id.vip_pop_boy)
                    val girlText = mVipPopupView.contentView.findViewById<AppCompatTextView>(R.id.vip_pop_girl)
                    // A non-null channelId wins; otherwise the cached section is read. A value of
                    // 1 highlights the girl row, and any other value, 2 included, highlights the
                    // boy row.
                    when (mViewModel.channelId ?: mViewModel.userRepository.store.cache.readSection()) {
                        1 -> {
                            boxSelect.visibility = View.INVISIBLE
                            girlSelect.visibility = View.VISIBLE
                            boyImage.setImageResource(R.drawable.ic_vip_boy_black)
                            girlImage.setImageResource(R.drawable.ic_vip_girl_red)
                            boyText.setTextColor(Color.parseColor("#272C46"))
                            girlText.setTextColor(Color.parseColor("#EB5567"))
                        }
                        else -> {
                            boxSelect.visibility = View.VISIBLE
                            girlSelect.visibility = View.INVISIBLE
                            boyImage.setImageResource(R.drawable.ic_vip_boy_red)
                            girlImage.setImageResource(R.drawable.ic_vip_girl_black)
                            boyText.setTextColor(Color.parseColor("#EB5567"))
                            girlText.setTextColor(Color.parseColor("#272C46"))
                        }
                    }
                    // Shows the popup below vipChannelPop with no x or y offset.
                    mVipPopupView.showAsDropDown(binding!!.vipChannelPop, 0, 0, 3)
                }
            })
        disposables.add(disposable)
        binding!!.vipChannelSearch.setOnClickListener(VipChannelClickListener(this, 0))
        // hide() hands out a plain Observable, so this subscriber cannot push values into the
        // subject.
        val observable = mViewModel.stateSubject.hide().observeOn(AndroidSchedulers.mainThread())
        val disposable2 = observable.subscribe(Function1Wrapper(25) { resource: ComponentResource ->
            itemCount = 0
            when (resource.state) {
                CommentStatus -> {
                    binding!!.vipListRefresh.setRefreshing(false)
                    listState = 0
                    statusLayoutHelper!!.showContent()
                    (resource.data as VipChannelModel?)?.let { result ->
                        mAdapter.clear()
                        mAdapter.addAdapter(VipHeaderDelegate(result.userVipOwner, this))
                        for (i in result.recommends.items.indices) {
                            val recommendData = result.recommends.items[i]
                            // A section with no books gets no delegate, but it still takes up its
                            // position i. For items A(3 books), B(0), C(2), A gets index 0 and
                            // offset 0, and C gets index 2 and offset 3.
                            if (recommendData.books.isNotEmpty()) {
                                // Type codes that are not listed fall back to
                                // RecommendSectionDelegate, the same delegate as 101.
                                val sectionDelegate: BaseVipDelegate = when (recommendData.type) {
                                    101 -> RecommendSectionDelegate(recommendData, this)
                                    113 -> RecommendThreeNSection(recommendData, this)
                                    106 -> RankingSection(recommendData, this)
                                    102 -> VipListDelegate(recommendData, this)
                                    else -> RecommendSectionDelegate(recommendData, this)
                                }.apply {
                                    callback = AppBridge(27)
                                    index = i
                                    // Adds up the books in every earlier item, so the offset is
                                    // the position of this section's first book across the list.
                                    // For i = 0 the sublist is empty and the offset is 0.
                                    offset = result.recommends.items.subList(0, i).sumOf { it.books.size }
                                    id = recommendData.id.toString()
                                }
                                mAdapter.addAdapter(sectionDelegate)
                                when {
                                    recommendData.books.isNotEmpty() -> itemCount += recommendData.books.size
                                    recommendData.ebooks.isNotEmpty() -> itemCount += recommendData.ebooks.size
                                    recommendData.comics.isNotEmpty() -> itemCount += recommendData.comics.size
                                    recommendData.audios.isNotEmpty() -> itemCount += recommendData.audios.size
                                }
                                sectionSize = result.recommends.items.size
                            }
                        }
                        // Skipped when footerAdapter is null; otherwise it is added last so it
                        // stays at the bottom.
                        footerAdapter?.let { mAdapter.addAdapter(it) }
                        // A full notify is used because the set of sub-adapters has changed, not
                        // just single items.
                        mAdapter.notifyDataSetChanged()
                    }
                }
                ComponentStateLoading -> statusLayoutHelper!!.showLoading()
                is ErrorState -> {
                    binding!!.vipListRefresh.setRefreshing(false)
                    // Stops the pull indicator and shows the error view; the adapter's last
                    // content is left in place underneath.
                    statusLayoutHelper!!.showError()
                }
            }
            Unit
        })
        val linkedList = mViewModel.dataSubject.hide().observeOn(AndroidSchedulers.mainThread())
        disposables.addAll(disposable2, linkedList.subscribe(Function1Wrapper(26) { resource: ComponentResource ->
            if (resource.state == CommentStatus) {
                (resource.data as VipChannelLoadMoreModel?)?.let {
                    // The footer is removed before the new section is added and then added back,
                    // so the section lands between the earlier content and the footer.
                    if (it.books.isNotEmpty()) {
                        mAdapter.removeAdapter(footerAdapter)
                        listState = 0
                        mAdapter.addAdapter(GuessYouLikeSection(it).apply {
                            callback = AppBridge(27)
                            // Numbering carries on from the rebuild. With 3 items holding 10 books
                            // in all, this section gets index 3 and offset 10.
                            index = sectionSize
                            offset = itemCount
                            id = "10000"
                        })
                        mAdapter.addAdapter(footerAdapter)
                    } else {
                        // Both an empty result and a null result set 2.
                        listState = 2
                    }
                } ?: run {
                    listState = 2
                }
                // Runs for every success emission from this stream, whether or not a section was
                // appended.
                footerAdapter!!.notifyDataSetChanged()
            }
            Unit
        }))
    }

    override fun refresh() {
        // Only scrolls back to the top. Reloading happens through the RefreshListener set on the
        // refresh layout.
        binding!!.vipListView.smoothScrollToPosition(0)
    }

    val viewModel: VipChannelViewModel
        get() = mViewModel

    /**
     * OPEN opens the VIP screen only when the current user id is above 0, and otherwise opens
     * login. MORE routes a non-null url through the deep link router and opens login when the
     * router returns false. A null url and any other event do nothing.
     */
    override fun onClick(type: Event, url: String?) {
        when (type) {
            Event.OPEN -> {
                val openVip: () -> Unit = {
                    val context = requireContext()
                    context.startActivity(Intent(context, UserVIPActivity::class.java))
                }
                if (ServiceLocator.currentUserId() > 0) {
                    openVip()
                } else {
                    LoginActivity.start(requireContext())
                }
            }
            Event.MORE -> {
                url?.let {
                    if (!DeepLinkRouter.openUriString(requireContext(), it, "")) {
                        LoginActivity.start(requireContext())
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Uses the same channel lookup as the popup. Values other than 1 or 2 leave the label and icon
     * as they were.
     */
    fun updateSexView() {
        when (mViewModel.channelId ?: mViewModel.userRepository.store.cache.readSection()) {
            1 -> {
                binding!!.vipChannelSex.text = getString(R.string.vip_channel_girl)
                binding!!.vipChannelSexImg.setImageResource(R.drawable.ic_vip_girl)
            }
            2 -> {
                binding!!.vipChannelSex.text = getString(R.string.vip_channel_boy)
                binding!!.vipChannelSexImg.setImageResource(R.drawable.ic_vip_boy)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
    }
}
