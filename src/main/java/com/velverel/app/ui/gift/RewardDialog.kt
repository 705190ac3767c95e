/*
 * Shows a full-screen, bottom-aligned dialog of eight gifts in a four-column grid. The first gift
 * is sent by watching a rewarded ad, and the other seven cost coins from the user's balance. The
 * selected index decides the commit button's label, background and enabled state. That state is
 * worked out again on each item click, each ad reward callback and each balance update from the
 * view model. A commit click shows the ad, sends the gift through the view model or opens the
 * payment screen. The view model's reward stream then either notifies the listener and closes the
 * dialog or shows an error message.
 */
package com.velverel.app.ui.gift

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.credentials.y_2
import com.jakewharton.rxbinding2.view.RxView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.evbetor.app.ads.AdCallback
import com.evbetor.app.ads.AdsDelegateFragment
import com.evbetor.app.ui.bookdetail.topfans.TopFansViewModelFactory
import databinding.RewardDialogBinding
import io.reactivex.disposables.CompositeDisposable
import app.model.AdsConfig
import app.model.RewardItem
import net.lorrefen.sxyd.app.R
import payment.PaymentIntentFactory
import io.reactivex.android.schedulers.AndroidSchedulers as SchedulerProvider
import app.resource.ErrorState
import app.resource.ReaderEventType
import util.StatusBarUtils

/**
 * Implements AdCallback so the ads delegate child fragment, which gets this dialog as its host,
 * can report ad events back to it.
 */
class RewardDialog : DialogFragment(), AdCallback {
    lateinit var mBinding: RewardDialogBinding

    /**
     * Filled in onCreate because getString needs an attached fragment. Index 0 is the free ad
     * gift, and indexes 1 to 7 cost 50, 100, 200, 500, 1000, 2000 and 5000 coins.
     */
    private lateinit var rewardItems: ArrayList<RewardItem>

    private val mAdapter by lazy { RewardListAdapter() }

    private val disposables = CompositeDisposable()

    /**
     * Defaults to 1, the 50-coin gift. Setting it before the view is created changes the initial
     * highlight, because onViewCreated copies it into the adapter.
     */
    var selectedIndex: Int = 1

    var listener: GiftIndexListener? = null

    /**
     * Overwritten by each balance update from the view model. Until the first update arrives,
     * every paid gift shows the get-coins label.
     */
    var coinBalance: Int = 0

    /**
     * Falls back to 0 when there are no arguments or no "book_id" key.
     */
    private val mBookId: Int by lazy {
        arguments?.getInt("book_id", 0) ?: 0
    }

    private val mViewModel: RewardViewModel by lazy {
        ViewModelProvider(this, TopFansViewModelFactory(mBookId, 2)).get(RewardViewModel::class.java)
    }

    /**
     * Set up for the single "reward_item_list" page with vip_state false; every ads manager query
     * in this dialog uses that same page key.
     */
    private val mAdsFragment: AdsDelegateFragment by lazy {
        AdsDelegateFragment().apply {
            arguments = bundleOf(
                "pages" to arrayListOf("reward_item_list"),
                "vip_state" to false
            )
        }
    }

    override fun onAdError(page: String?) {}

    override fun onAdClosed(page: String?) {}

    /**
     * Forwards the index to the view model's reward call, whose result comes back on the reward
     * stream observed in onViewCreated.
     */
    override fun onSlotLoaded(index: Int) {
        mViewModel.reward(index)
    }

    /**
     * After an ad reward, checks the free gift again. If another ad is ready, the button is
     * enabled and the selection jumps to index 0. Otherwise the button is greyed out and disabled.
     */
    override fun onRewardReceived(adsConfigs: Pair<*, *>?) {
        if (mAdsFragment.adsManager.isAdReady("reward_item_list")) {
            mBinding.dialogRewardCommit.text = requireContext().getString(R.string.send_gift_watch_ad)
            mBinding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
            mBinding.dialogRewardCommit.isEnabled = true
            selectedIndex = 0
            mAdapter.selectedPosition = 0
            mAdapter.notifyDataSetChanged()
        } else {
            val adsConfig = mAdsFragment.adsManager.getPageConfig("reward_item_list")
            // The no-count label shows only when a page config exists and its frequency is 0. A
            // null config keeps the watch-ad label, still greyed out.
            if (adsConfig != null && adsConfig.frequency == 0) {
                mBinding.dialogRewardCommit.text = requireContext().getString(R.string.send_gift_no_count)
            } else {
                mBinding.dialogRewardCommit.text = requireContext().getString(R.string.send_gift_watch_ad)
            }
            mBinding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg_gray)
            mBinding.dialogRewardCommit.isEnabled = false
        }
    }

    override fun onPairUpdated(adsConfig: Pair<*, *>?) {
    }

    override fun onParamsReady(adsItems: LinkedHashMap<*, *>?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rewardItems = arrayListOf(
            RewardItem(
                412,
                0,
                R.drawable.ic_send_gift0,
                "",
                "FREE"
            ),
            RewardItem(
                161,
                50,
                R.drawable.ic_send_gift1,
                "",
                getString(R.string.premium_unit)
            ),
            RewardItem(
                162,
                100,
                R.drawable.ic_send_gift2,
                "",
                getString(R.string.premium_unit)
            ),
            RewardItem(
                163,
                200,
                R.drawable.ic_send_gift3,
                "",
                getString(R.string.premium_unit)
            ),
            RewardItem(
                164,
                500,
                R.drawable.ic_send_gift4,
                "",
                getString(R.string.premium_unit)
            ),
            RewardItem(
                165,
                1000,
                R.drawable.ic_send_gift5,
                "",
                getString(R.string.premium_unit)
            ),
            RewardItem(
                166,
                2000,
                R.drawable.ic_send_gift6,
                "",
                getString(R.string.premium_unit)
            ),
            RewardItem(
                193,
                5000,
                R.drawable.ic_send_gift7,
                "",
                getString(R.string.premium_unit)
            )
        )
    }

    /**
     * Uses a custom style in place of the default dialog theme; onStart then stretches the window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent, so the root's layout params are not applied here; onStart
        // sets the window size instead.
        mBinding = RewardDialogBinding.bind(layoutInflater.inflate(R.layout.dialog_reward, null, false))

        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs once the dialog exists. A full-size transparent window lets the surrounding
        // frameLayout act as a tap-to-dismiss area while the content sits at the bottom.
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                window.setGravity(Gravity.BOTTOM)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing first stops the items from being added twice if the view is rebuilt while this
        // fragment, and so its lazy adapter, survives.
        mAdapter.data.clear()
        mAdapter.selectedPosition = selectedIndex
        mAdapter.addData(rewardItems)
        // Four columns put the eight gifts in two rows.
        mBinding.rewardList.layoutManager =
            GridLayoutManager(requireContext(), 4)
        mBinding.rewardList.adapter = mAdapter
        // A click moves both the adapter highlight and selectedIndex, then sets the button up for
        // the new choice.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            mAdapter.selectedPosition = position
            selectedIndex = position
            adapter.notifyDataSetChanged()
            if (selectedIndex == 0) {
                // The free gift can be committed only while an ad is ready.
                if (mAdsFragment.adsManager.isAdReady("reward_item_list")) {
                    mBinding.dialogRewardCommit.text = requireContext().getString(R.string.send_gift_watch_ad)
                    mBinding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
                    mBinding.dialogRewardCommit.isEnabled = true
                } else {
                    val adsConfig = mAdsFragment.adsManager.getPageConfig("reward_item_list")
                    if (adsConfig != null && adsConfig.frequency == 0) {
                        mBinding.dialogRewardCommit.text = requireContext().getString(R.string.send_gift_no_count)
                    } else {
                        mBinding.dialogRewardCommit.text = requireContext().getString(R.string.send_gift_watch_ad)
                    }
                    mBinding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg_gray)
                    mBinding.dialogRewardCommit.isEnabled = false
                }
            } else {
                // Example: with a balance of 120, index 2 (100 coins) shows the send label and
                // index 3 (200 coins) shows the get-coins label. The enabled state is left
                // unchanged on this path.
                if (coinBalance >= rewardItems[selectedIndex].coin) {
                    mBinding.dialogRewardCommit.text = requireContext().getString(R.string.gift_dialog_send)
                } else {
                    mBinding.dialogRewardCommit.text = requireContext().getString(R.string.get_coins_dia)
                }
            }
        }

        disposables.add(
            RxView.clicks(mBinding.dialogRewardCommit).subscribe {
                // The button is disabled right after the ad is shown, and also when no ad was
                // ready, so repeated taps do nothing; onRewardReceived decides whether it comes
                // back.
                if (selectedIndex == 0) {
                    if (mAdsFragment.adsManager.isAdReady("reward_item_list")) {
                        mAdsFragment.showAd("reward_item_list")
                    }
                    mBinding.dialogRewardCommit.isEnabled = false
                    mBinding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg_gray)
                } else {
                    // Sending disables the button until the reward stream emits. With too few
                    // coins, the payment screen opens instead and the dialog stays open.
                    if (coinBalance >= rewardItems[selectedIndex].coin) {
                        mViewModel.reward(rewardItems[selectedIndex].id)
                        mBinding.dialogRewardCommit.isEnabled = false
                    } else {
                        startActivity(
                            PaymentIntentFactory.createIntent(requireContext(), null, false)
                        )
                    }
                }
            }
        )
        // The close button and the outer frame both dismiss the dialog.
        disposables.add(
            RxView.clicks(mBinding.dialogRewardClose).subscribe {
                dismiss()
            }
        )

        disposables.add(
            RxView.clicks(mBinding.frameLayout).subscribe {
                dismiss()
            }
        )

        // Swallows clicks on the content so they don't reach the dismissing background
        disposables.add(
            RxView.clicks(mBinding.rewardView).subscribe {
            }
        )

        // After any result, the button is enabled again for paid gifts; for the free gift it keeps
        // whatever the ad callbacks set. A ReaderEventType state counts as success and passes the
        // current gift's image to the listener before closing.
        disposables.add(
            mViewModel.rewardSubject.hide().observeOn(SchedulerProvider.mainThread())
                .doOnNext { t ->
                    if (selectedIndex != 0) {
                        mBinding.dialogRewardCommit.isEnabled = true
                    }
                    when (t.state) {
                        is ReaderEventType -> {
                            listener?.onRewardSent(rewardItems[selectedIndex].imageRes)
                            dismiss()
                        }
                        is ErrorState -> {
                            // The error's code and message are turned into text by
                            // StatusBarUtils.getErrorMessage, and that text is passed to y_2.m.
                            // Other state types fall through with no effect.
                            y_2.m(
                                requireContext(),
                                StatusBarUtils.getErrorMessage(
                                    requireContext(),
                                    (t.state as ErrorState).code,
                                    (t.state as ErrorState).message
                                )
                            )
                        }
                    }
                }
                .subscribe()
        )

        // Each balance emission stores the new balance, then applies the same button rules as an
        // item click to the gift selected at that moment.
        disposables.add(
            mViewModel.userInfoSubject.hide().observeOn(SchedulerProvider.mainThread())
                .doOnNext { t ->
                    coinBalance = t.balance
                    if (selectedIndex == 0) {
                        if (mAdsFragment.adsManager.isAdReady("reward_item_list")) {
                            mBinding.dialogRewardCommit.text =
                                requireContext().getString(R.string.send_gift_watch_ad)
                            mBinding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
                            mBinding.dialogRewardCommit.isEnabled = true
                        } else {
                            val adsConfig = mAdsFragment.adsManager.getPageConfig("reward_item_list")
                            if (adsConfig != null && adsConfig.frequency == 0) {
                                mBinding.dialogRewardCommit.text =
                                    requireContext().getString(R.string.send_gift_no_count)
                            } else {
                                mBinding.dialogRewardCommit.text =
                                    requireContext().getString(R.string.send_gift_watch_ad)
                            }
                            mBinding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg_gray)
                            mBinding.dialogRewardCommit.isEnabled = false
                        }
                    } else {
                        if (coinBalance >= rewardItems[selectedIndex].coin) {
                            mBinding.dialogRewardCommit.text =
                                requireContext().getString(R.string.gift_dialog_send)
                        } else {
                            mBinding.dialogRewardCommit.text =
                                requireContext().getString(R.string.get_coins_dia)
                        }
                    }
                }
                .subscribe()
        )

        // The tag lookup stops a second ads delegate from being added when the view is created
        // again; an existing one is asked to refresh the page's ad instead. hostFragment is set
        // only on the first add.
        if (childFragmentManager.findFragmentByTag("AdsDelegateFragment") == null) {
            mAdsFragment.hostFragment = this
            childFragmentManager.beginTransaction()
                .add(mAdsFragment, "AdsDelegateFragment")
                .commit()
        } else {
            mAdsFragment.updatePageAd("reward_item_list")
        }
    }

    /**
     * Disposes the composite instead of clearing it, so any subscription added to it afterwards is
     * disposed at once.
     */
    override fun dismiss() {
        super.dismiss()
        disposables.dispose()
    }

    /**
     * clear() disposes the current subscriptions but leaves the composite usable, so a recreated
     * view can subscribe again.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
