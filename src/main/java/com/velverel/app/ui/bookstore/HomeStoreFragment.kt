/*
 * Shows the bookstore home screen: a tab indicator over a ViewPager2 whose pages are three fixed
 * channels followed by the channels from the discover stream, with search and activity-center
 * entry points. View models are created on attach and the view is bound on create. onViewCreated
 * wires the click streams and the channel subscription into one CompositeDisposable, which
 * onDetach clears. Each resume subscribes to the popup-act stream and then requests acts with a
 * day bucket taken from login or install time. The selected page is saved to an activity-scoped
 * view model on pause and restored when channels arrive.
 */
package com.velverel.app.ui.bookstore

import com.evbetor.app.ui.search.SearchActivity
import com.velverel.app.ui.actcenter.ActCenterActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsHelper
import app.binding.HomeFragmentBinding
import app.data.util.ServiceLocator
import app.dialog.PopupActDialog
import util.StatusBarUtils
import app.model.Channel
import app.model.PopupAct
import com.evbetor.app.ui.PopupActViewModel
import com.evbetor.app.ui.Refreshable
import com.evbetor.app.ui.MainViewModel
import com.evbetor.app.ui.common.ViewModelFactory
import com.evbetor.app.ui.comment.TabIndicatorAdapter
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.widget.DefaultStateHelper
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lorrefen.sxyd.app.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements Refreshable by forwarding refresh to whichever child page is current.
 */
class HomeStoreFragment : Fragment(), Refreshable {

    lateinit var mAdapter: RecommendPagerAdapter
    lateinit var mViewModel: RecommendViewModel
    lateinit var mActViewModel: PopupActViewModel
    lateinit var mMainViewModel: MainViewModel

    /**
     * Stays null until the first channel emission; tabList turns null into an empty list.
     */
    var channelTitles: ArrayList<String>? = null

    /** The pager's tab titles, as the tab indicator reads them. */
    val tabList: List<String> get() = channelTitles ?: emptyList()

    private val compositeDisposable = CompositeDisposable()
    private var subscription: Disposable? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var _binding: HomeFragmentBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; any access outside that window throws.
     */
    val binding get() = _binding!!
    lateinit var mStateHelper: DefaultStateHelper
    /**
     * Scoped to the activity, so the saved page survives when this fragment's view is recreated.
     */
    private val mUserPageViewModel: UserStoreViewModel by activityViewModels { ViewModelFactory(1) }

    /**
     * These view models are constructed directly rather than through a provider, so this fragment
     * releases them itself in onDetach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mViewModel = RecommendViewModel(ServiceLocator.provideStoreRepository())
        mActViewModel = PopupActViewModel(ServiceLocator.provideActRepository())
        mMainViewModel = MainViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val window = requireActivity().window
        StatusBarUtils.setLightStatusBar(window, true)

        _binding = HomeFragmentBinding.bind(
            inflater.inflate(
                R.layout.book_recommend_frag,
                container,
                false
            )
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Releases everything tied to the fragment's lifetime: click and data subscriptions, both
     * directly built view models, and any live popup subscription.
     */
    override fun onDetach() {
        super.onDetach()
        compositeDisposable.clear()
        mViewModel.b()
        mMainViewModel.onCleared()
        subscription?.dispose()
    }

    /**
     * The popup subscription lives only while resumed, and onResume creates a fresh one. Saving
     * currentItem here lets the channel handler restore the same tab later.
     */
    override fun onPause() {
        super.onPause()
        mActViewModel.b()
        subscription?.dispose()
        mUserPageViewModel.page = binding.recommendPager.currentItem
    }

    override fun onResume() {
        super.onResume()
        // Within one emission only the first act that passes the filter gets a dialog, so at most
        // one popup appears per list.
        subscription = mActViewModel.actsSubject.hide()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
            { acts: List<PopupAct> ->
                acts.find {
                    // startTime, endTime and lastShowTime are compared as seconds, while the gap
                    // check works in milliseconds. Example: lastShowTime 0 gives a huge gap, so
                    // such an act passes whenever it is inside its window.
                    val currentTime = System.currentTimeMillis() / 1000
                    it.startTime < currentTime && System.currentTimeMillis() / 1000 < it.endTime && System.currentTimeMillis() - (it.lastShowTime * 1000) >= TimeUnit.HOURS.toMillis(
                        2
                    )
                }?.let {
                    val dialog = PopupActDialog()
                    it.id.toString().let { itt ->
                        AnalyticsHelper.mFbLogger.logEvent(
                            "event_dialog_show",
                            bundleOf("position" to "main", "event_id" to itt),
                        )
                    }
                    dialog.showAct(parentFragmentManager, it)

                    // Copying the act with lastShowTime set to now blocks the same act from
                    // matching again for two hours once the copy is saved.
                    val currentTime = System.currentTimeMillis() / 1000
                    val read = PopupAct(
                        it.id,
                        it.title,
                        it.desc,
                        it.image,
                        it.url,
                        it.startTime,
                        it.endTime,
                        it.type,
                        it.icon,
                        it.cancelRectF,
                        it.confirmRectF,
                        currentTime
                    )
                    // Store the act with its new show time in the background
                    val repository = mActViewModel.repo
                    // The save runs on the io scheduler and is not added to any disposable, so it
                    // runs to completion on its own.
                    Completable.fromAction { repository.savePopupAct(read) }.subscribeOn(Schedulers.io()).subscribe()
                }
            },
            Functions.ON_ERROR_MISSING
        )
        mMainViewModel.requestUserBadge()
        val userInfo = ServiceLocator.currentUser()
        // Buckets for loadActs: logged-in users get 2 or 1, and guests get 0 or 1, based on
        // whether about six full days have passed since login or first install.
        val loginDays = if (userInfo != null) {
            val loginTs = userInfo.loginTime * 1000L
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            // Formatting the next day's date and parsing it back gives the start of the next
            // calendar day in the default time zone.
            val dateStr = dateFormat.format(Date(loginTs + 1000 * 3600 * 24))
            var end: Long = 0
            try {
                // If parsing fails, end stays 0 and the threshold lands six days after the epoch,
                // so the result is 2.
                end = dateFormat.parse(dateStr)!!.time
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // The threshold works out to end - 1 + 6 days. Example: login at 10:00 on day D gives
            // end = D+1 00:00, so the result becomes 2 from one millisecond before D+7 00:00.
            val second6 = end - 1 - loginTs
            val start6dayTs = second6 + 1000 * 3600 * 24 * 6
            if (System.currentTimeMillis() >= start6dayTs + loginTs) {
                2
            } else {
                1
            }
        } else {
            val firstInstallTime = CommonUtils.getFirstInstallTime(requireContext())
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            // The install time is used as milliseconds here, unlike loginTime, which is multiplied
            // by 1000 first.
            val dateStr = dateFormat.format(Date(firstInstallTime + 1000 * 3600 * 24))
            var end: Long = 0
            try {
                end = dateFormat.parse(dateStr)!!.time
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // Same threshold as the logged-in branch, giving 0 once the sixth day after the
            // install day is over and 1 before that.
            val second6 = end - 1 - firstInstallTime
            val start6dayTs = second6 + 1000 * 3600 * 24 * 6
            if (System.currentTimeMillis() >= start6dayTs + firstInstallTime) {
                0
            } else {
                1
            }
        }
        mActViewModel.loadActs(loginDays)
        val window = requireActivity().window
        StatusBarUtils.setLightStatusBar(window, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The retry action goes to RetryClickListener with this fragment and 0.
        mStateHelper = DefaultStateHelper(binding.homeListStatus).apply {
            setEmptyContent(R.drawable.ic_no_data_common, getString(R.string.state_empty_no_data_show))
            setErrorContent(
                getString(R.string.state_error),
                RetryClickListener(this@HomeStoreFragment, 0)
            )
        }

        mAdapter = RecommendPagerAdapter(childFragmentManager, lifecycle)
        // Starts with an empty list so the adapter has items before the first channel emission.
        mAdapter.items = emptyList<Channel>()
        mAdapter.fragmentFactory = BookStoreDelegate(this, 0)
        compositeDisposable.add(RxView.clicks(binding.welfareIcon).subscribe {
            val context = requireContext()
            context.startActivity(Intent(context, ActCenterActivity::class.java))
        })

        compositeDisposable.add(RxView.clicks(binding.searchView).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Positions 1 and 2 are passed straight through as the search section. Any other
            // position falls back to the section stored in the repository cache.
            val page = when (binding.recommendPager.currentItem) {
                1 -> 1
                2 -> 2
                else -> mViewModel.repository.store.cache.readSection()
            }
            val context = requireContext()
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("section", page)
            context.startActivity(intent)

            AnalyticsHelper.mFbLogger.logEvent("search")
            AnalyticsHelper.mAnalytics.logEvent("search")
        })

        compositeDisposable.add(mMainViewModel.pendingSubject.hide()
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                // If actCenter is null, the welfare icon keeps whatever visibility it already had.
                val activities = it.actCenter
                if (activities != null) {
                    binding.welfareIcon.visibility = if (activities.visible) View.VISIBLE else View.GONE
                }
            }
        )

        // The subscription is made before fetchDiscoverChannel at the end of this method, so the
        // fetch result reaches this handler.
        compositeDisposable.add(
            mViewModel.discoverSubject.hide().throttleFirst(
                1000,
                TimeUnit.MICROSECONDS
            )
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
            { channel: List<Channel> ->
                mStateHelper.showContent()

                // Three fixed tabs always come first, so server channels start at pager position
                // 3, and positions 1 and 2 line up with the search mapping above.
                val channelData = ArrayList<Channel>().apply {
                    add(Channel("channel_推荐", getString(R.string.home_bookstore_tab_recommend)))
                    add(Channel("channel_女生", getString(R.string.home_bookstore_tab_girl)))
                    add(Channel("channel_男生", getString(R.string.home_bookstore_tab_boy)))
                    addAll(channel)
                }

                mAdapter.items = channelData
                mAdapter.notifyDataSetChanged()

                // Titles are copied from channel names in pager order, so tab index i names page
                // i.
                channelTitles = ArrayList(channelData.map {
                    it.name
                })

                //initialize common navigator
                val commonNavigator = CommonNavigator(requireContext())
                // A new navigator is built on every emission so it picks up the current tabList.
                val navigatorAdapter = TabIndicatorAdapter(this, 1)
                commonNavigator.adapter = navigatorAdapter
                binding.magicIndicator.navigator = commonNavigator

                //set adapter
                binding.recommendPager.adapter = mAdapter
                binding.recommendPager.offscreenPageLimit = 1
                // With saving disabled, the pager does not restore its own position; the explicit
                // setCurrentItem below sets the page instead.
                binding.recommendPager.isSaveEnabled = false
                //initialize view pager indicator
                val tab = binding.magicIndicator
                // Removing the previous callback stops repeated emissions from stacking duplicate
                // listeners on the pager.
                pageChangeCallback?.let { binding.recommendPager.unregisterOnPageChangeCallback(it) }
                binding.recommendPager.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        // Each callback forwards pager motion to the indicator so the tab
                        // highlight follows swipes.
                        tab.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }

                    override fun onPageSelected(position: Int) {
                        tab.onPageSelected(position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        tab.onPageScrollStateChanged(state)
                    }
                }.also { pageChangeCallback = it })

                val userId = ServiceLocator.currentUserId()
                // Guests are limited to the three fixed tabs: a stored value of 0 or 2 is kept and
                // anything else becomes 1, so 5 becomes 1. A logged-in user's stored page is used
                // unchanged.
                var page = if (userId <= 0) {
                    when (mUserPageViewModel.page
                        ?: mUserPageViewModel.userRepository.store.cache.readSection()) {
                        0 -> 0
                        2 -> 2
                        else -> 1
                    }
                } else {
                    mUserPageViewModel.page
                        ?: mUserPageViewModel.userRepository.store.cache.readSection()
                }
                (binding.magicIndicator.navigator as CommonNavigator?)?.onPageSelected(page)
                // Jumps to the page without animation, after the indicator has already been moved
                // to match.
                binding.recommendPager.setCurrentItem(page, false)
            },
            Functions.ON_ERROR_MISSING
        ))

        mStateHelper.showLoading()
        mViewModel.fetchDiscoverChannel(false)
    }

    /**
     * The child fragment is looked up by the tag "f" plus the current position. If no fragment
     * matches, or it is not Refreshable, nothing happens.
     */
    override fun refresh() {
        val currentFragment =
            childFragmentManager.findFragmentByTag("f${binding.recommendPager.currentItem}")
        (currentFragment as? Refreshable)?.refresh()
    }
}
