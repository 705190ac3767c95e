/*
 * Shows a book's top-fans ranking with a bar for the signed-in user's own place, and plays an
 * animation when a gift is sent. The book id comes from the arguments in onAttach, and the lazily
 * built TopFansViewModel parses it on first use. onViewCreated sets up the list, state helper and
 * toolbar, then subscribes on the main thread to the view model's subjects and to the VIP info
 * subject. Every subscription goes into one CompositeDisposable that onDestroy disposes.
 * Pull-to-refresh, error retry and a sent gift all reload through requestBookRewardList, and
 * needScrollToTop makes the next delivered list jump to its first row.
 */
package com.evbetor.app.ui.bookdetail.topfans

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.animation.doOnEnd
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FanGiftListBinding
import app.data.util.ServiceLocator
import com.bumptech.glide.Glide
import com.evbetor.app.common.config.PageState
import com.evbetor.app.ui.bookdetail.BookDetailHelper
import com.evbetor.app.widget.DefaultStateHelper
import com.velverel.app.ui.BasePageFragment
import com.velverel.app.ui.accountcernter.VipInfoCacheViewModel as VipInfoViewModel
import com.velverel.app.ui.gift.GiftIndexListener
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers

class TopFansFragment : BasePageFragment(), GiftIndexListener {
    lateinit var binding: FanGiftListBinding
    lateinit var mStateHelper: DefaultStateHelper
    /**
     * Starts true so the first load scrolls to the top; each reload sets it again and the next
     * list emission clears it, so other emissions keep the scroll position.
     */
    private var needScrollToTop = true
    /**
     * Stays empty until onAttach finds a book_id argument.
     */
    private var bookId = ""
    private val mAdapter by lazy { TopFansAdapter() }

    private val disposables = CompositeDisposable()
    /**
     * Built on first access, so bookId must already hold a numeric book_id by then; the factory's
     * second argument is fixed at 0.
     */
    val mViewModel by lazy {
        ViewModelProvider(
            this,
            TopFansViewModelFactory(
                bookId.toInt(),
                0
            )
        ).get(TopFansViewModel::class.java)
    }
    /**
     * Constructed directly rather than through ViewModelProvider, so each fragment instance gets
     * its own.
     */
    private val mVipViewModel by lazy { VipInfoViewModel() }

    override fun getPageName(): String
        = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // A missing key leaves bookId empty; when there are no arguments at all the lookup is
            // skipped.
            bookId = (arguments?.getString("book_id")) ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching, because the fragment framework attaches the returned root
        // itself.
        binding =
            FanGiftListBinding.bind(
                inflater.inflate(
                    R.layout.book_reward_top_fans,
                    container,
                    false
                )
            )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends all five subscriptions made in onViewCreated.
        disposables.dispose()
        mVipViewModel.b()
    }

    override fun onResume() {
        super.onResume()
        // Asks for VIP info on every resume, so the VIP frame reflects the current status when the
        // user comes back.
        mVipViewModel.requestAction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lazy adapter outlives a recreated view, so old rows are dropped first and the empty
        // checks below see a fresh list.
        mAdapter.data.clear()
        val visibleAdapter = mAdapter
        binding.giftListRefresh.setScollUpChild(binding.giftListRv)
        binding.giftListRv.adapter = visibleAdapter
        binding.giftListRv.layoutManager = LinearLayoutManager(context)

        // The empty state shows a generic no-data picture, and a click on the error view retries
        // through TopFansClickListener action 1.
        mStateHelper = DefaultStateHelper(binding.giftListState).apply {
            setEmptyContent(R.drawable.ic_no_data_common, getString(R.string.state_empty_no_data_show))
            setErrorClickListener(TopFansClickListener(this@TopFansFragment, action = 1))
        }

        binding.toolbar.setNavigationOnClickListener(
            TopFansClickListener(this@TopFansFragment, action = 0)
        )
        binding.toolbar.title = getString(R.string.top_fans_title)

        // Turns refresh pulls into an Observable so they are held by the disposable; each pull
        // reloads and asks for the result to be scrolled to the top.
        disposables.add(
            io.reactivex.Observable.create<Unit> { e -> binding.giftListRefresh.setOnRefreshListener { e.onNext(Unit) } }
                .subscribe {
                    mViewModel.requestBookRewardList()
                    needScrollToTop = true
                }
        )

        // Each list emission replaces the adapter data, stops the refresh spinner and rebuilds the
        // user's rank bar.
        disposables.add(
            mViewModel.bookRewardSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    visibleAdapter.setNewData(it)
                    if (needScrollToTop) {
                        binding.giftListRv.scrollToPosition(0)
                        needScrollToTop = false
                    }
                    binding.giftListRefresh.isRefreshing = false

                    val listData = mAdapter.data
                    // A positive current user id counts as signed in; otherwise the rank bar stays
                    // hidden whatever the list holds.
                    val isLogin = ServiceLocator.currentUserId() > 0
                    if (listData.isEmpty()) {
                        binding.userListStatus.visibility = View.GONE
                    } else {
                        binding.userListStatus.visibility = View.VISIBLE
                    }
                    if (isLogin) {
                        val myUid = ServiceLocator.currentUserId()
                        var isRank = false
                        // The first three places get a badge, the others see their position as text
                        listData.forEachIndexed { _, bookReward ->
                            if (bookReward.userId == myUid) {
                                val rank = bookReward.rank
                                // Example: rank 5 hides the badge and shows status1 formatted with
                                // 5; rank 2 shows icon_fan_rank_two. Any rank of 3 or less other
                                // than 1 and 2, including 0 or a negative value, gets the
                                // third-place icon.
                                when ((rank > 3)) {
                                    true -> {
                                        binding.fanUserRank.visibility = View.INVISIBLE
                                        binding.fanUserRankNum.visibility = View.VISIBLE
                                        val textNum =
                                            getString(R.string.top_fans_list_status1).format(rank)
                                        binding.fanUserRankNum.text = textNum
                                        binding.fanUserAvatar.visibility = View.INVISIBLE
                                    }
                                    else -> {
                                        binding.fanUserRank.visibility = View.VISIBLE
                                        binding.fanUserRankNum.visibility = View.INVISIBLE
                                        binding.fanUserAvatar.visibility = View.VISIBLE
                                        val rankPicRes = when (rank) {
                                            1 -> {
                                                R.drawable.icon_fan_rank_one
                                            }
                                            2 -> {
                                                R.drawable.icon_fan_rank_two
                                            }
                                            else -> {
                                                R.drawable.icon_fan_rank_three
                                            }
                                        }
                                        binding.fanUserRank.setBackgroundResource(rankPicRes)
                                    }
                                }
                                isRank = true
                            }
                        }
                        // No entry carries the user's id, so the status4 text is shown instead of
                        // a position.
                        if (!isRank) {
                            binding.fanUserAvatar.visibility = View.INVISIBLE
                            binding.fanUserRank.visibility = View.INVISIBLE
                            binding.fanUserRankNum.visibility = View.VISIBLE
                            val textA = getString(R.string.top_fans_list_status4)
                            binding.fanUserRankNum.text = textA
                        }
                        // The branches above overwrite fanUserAvatar's visibility, so VIP info is
                        // fetched again to let the VIP subscriber set it last.
                        mVipViewModel.requestAction()
                    } else {
                        binding.userListStatus.visibility = View.GONE
                    }
                }
        )

        disposables.add(
            mViewModel.rewardListSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // LOADING switches to the content view only while no rows are shown, ERROR
                    // always shows the error view, EMPTY shows the empty view only when the
                    // adapter has no items, and COMPLETE shows the content.
                    when (it) {
                        PageState.LOADING -> {
                            val isEmpty = mAdapter.data.isEmpty()
                            if (isEmpty) {
                                mStateHelper.showContent()
                            }
                        }
                        PageState.ERROR -> {
                            mStateHelper.showError()
                        }
                        PageState.EMPTY -> {
                            if (mAdapter.itemCount == 0) {
                                mStateHelper.showEmpty()
                            }
                        }
                        PageState.COMPLETE -> {
                            mStateHelper.showContent()
                        }
                        else -> {
                        }
                    }
                }
        )

        disposables.add(
            mViewModel.rewardErrorSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Null emissions leave the header untouched; img_user also serves as the error
                    // image if the avatar fails to load.
                    it?.let {
                        Glide.with(requireContext())
                            .load(it.avatar)
                            .apply(
                                BookDetailHelper.createRequestOptions(R.drawable.img_user)
                                    .error(R.drawable.img_user)
                            )
                            .into(binding.fanUserHead)
                        binding.fanUserName.text = it.nickname
                    }
                }
        )

        disposables.add(
            mVipViewModel.vipInfoSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // expireTime is compared in seconds: at 2,500 ms now is 2 s, so an expireTime
                    // of 2 counts as expired and 3 does not.
                    if (!it.isVip || it.expireTime <= System.currentTimeMillis() / 1000) {
                        binding.fanUserAvatar.visibility = View.GONE
                    } else {
                        binding.fanUserAvatar.visibility = View.VISIBLE
                        binding.fanUserAvatar.setImageResource(R.drawable.head_fan_rank_vip)
                    }
                }
        )
    }

    /**
     * giftIndex is used directly as a drawable resource id for the success image. After starting
     * the animation it reloads the list, scrolled to the top, and sets the host activity's result
     * to RESULT_OK.
     */
    override fun onRewardSent(giftIndex: Int) {
        binding.giftSuccessFrame.visibility = View.VISIBLE
        binding.giftSuccessImage.run {
            setImageResource(giftIndex)
            // Seven keyframes spread evenly over 2000 ms, about 333 ms apart: the image grows from
            // 0 to full size, dips to 0.75 and then 0.85, and holds at 1 for the last 667 ms.
            val sx = ObjectAnimator.ofFloat(
                this,
                "scaleX",
                *floatArrayOf(0f, 1f, 0.75f, 1f, 0.85f, 1f, 1f)
            )
                .apply {
                    duration = 2_000
                }
            val sy = ObjectAnimator.ofFloat(
                this,
                "scaleY",
                *floatArrayOf(0f, 1f, 0.75f, 1f, 0.85f, 1f, 1f)
            )
                .apply {
                    duration = 2_000
                }
            val an1 =
                ObjectAnimator.ofFloat(this, "alpha", *floatArrayOf(1f, 0f))
                    .apply { duration = 500 }
            // Ten keyframes over 2000 ms, so the fade-in from 0 to 1 takes about 222 ms and alpha
            // then holds at 1.
            val an2 = ObjectAnimator.ofFloat(
                this,
                "alpha",
                *floatArrayOf(0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f)
            ).apply { duration = 2_000 }
            val animatorSet = AnimatorSet()
            animatorSet.let {
                // sx, sy and an2 start together, and an1 starts after them, so the fade-out runs
                // from 2000 ms to 2500 ms.
                it.play(sx).with(sy).with(an2)
                    .before(an1)
                it.start()
            }
            // Added after start() but before the set ends, so it still fires and hides the frame
            // once the fade-out is done.
            animatorSet.doOnEnd { binding.giftSuccessFrame.visibility = View.GONE }
        }
        mViewModel.requestBookRewardList()
        needScrollToTop = true
        // Lets the activity that started this screen receive RESULT_OK after a gift is sent.
        requireActivity().setResult(Activity.RESULT_OK)
    }
}
