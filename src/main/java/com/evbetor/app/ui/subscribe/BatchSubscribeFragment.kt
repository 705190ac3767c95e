/*
 * Shows a bottom-anchored dialog where the reader picks how many chapters of a book to buy at once
 * (all remaining, 50 or 200), sees the price and balance for that pick, and submits it. onAttach
 * reads the ids from the arguments, and the lazily built SubscribeViewModel captures them on first
 * use in onViewCreated. onViewCreated starts the view model's loads, builds a three-item grid and
 * subscribes to the view model's subjects on the main thread, each of which switches between the
 * status, loading, idle and no-chapter views. A tap goes through onCountSelected, which asks
 * emitSubscribeResult for that count and position and waits for a selectedSubject reply carrying
 * the same position.
 */
package com.evbetor.app.ui.subscribe

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.credentials.y_2
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.f
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evbetor.app.widget.CheckableLinearLayout
import com.velverel.app.ui.vip.LoadingDialog
import decoration.GridSpacingDecoration
import util.StatusBarUtils
import group.deny.app.reader.ReaderActivity
import app.data.util.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers as SchedulerProvider
import app.util.AppUtils

class BatchSubscribeFragment : DialogFragment() {

    /**
     * Holds every subscription made in onViewCreated; onDestroyView disposes it so no callback
     * touches views after they are gone.
     */
    val disposables = CompositeDisposable()

    /**
     * Filled in onAttach from the arguments; Bundle.getInt returns 0 for a missing key, so absent
     * arguments leave these at 0.
     */
    var bookId: Int = 0
    var chapterId: Int = 0
    var subscribeType: Int = 0
    var chaptersLoaded = false
    /**
     * Built on first access, which happens in onViewCreated, so it copies bookId, chapterId and
     * subscribeType as they stand then; onAttach must have run first, and later changes to those
     * fields do not reach the view model.
     */
    val viewModel by lazy {
        SubscribeViewModel(
            bookId,
            chapterId,
            ServiceLocator.bookRepository(),
            subscribeType,
            ServiceLocator.userRepository()
        )
    }
    /**
     * When set, its c is cast to ReaderActivity in onCancel and on success, its a decides whether
     * the reader is told to unlock, and its b is passed to unlockChapter.
     */
    var readerLink: f? = null
    /**
     * Only dismissed on a successful purchase, and only if set.
     */
    var loadingDialog: LoadingDialog? = null

    // views
    lateinit var chapterView: TextView
    lateinit var priceView: TextView
    lateinit var discountPriceView: TextView
    lateinit var balanceView: TextView
    lateinit var subscribeView: TextView
    lateinit var discountView: TextView
    lateinit var statusView: View
    lateinit var loadingView: View
    lateinit var idleView: View
    lateinit var closeView: View
    lateinit var detailView: View
    lateinit var countList: RecyclerView
    lateinit var adapter: CountItemAdapter
    lateinit var noChapterView: View
    lateinit var balanceDedicatedView: TextView

    //是否需要充值
    var needsPayment: Boolean = false

    lateinit var subVipTip: AppCompatTextView

    /**
     * Reading the arguments here, before onViewCreated, is what lets the lazy viewModel see the
     * right book, chapter and type.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            bookId = it.getInt("book_id")
            chapterId = it.getInt("chapter_id")
            subscribeType = it.getInt("type")
            it.getBoolean("show_vip_book", false)
        }
    }

    /**
     * On cancel, finishes the reader activity only when it reports it is not reading, so the user
     * is not left on a reader page with nothing unlocked.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        readerLink?.let {
            val readerActivity = it.c as ReaderActivity
            if (readerActivity.isReading.not()) {
                readerActivity.finish()
            }
        }
    }

    /**
     * The title is removed and the window gravity and width set before inflating; onStart then
     * fixes the window to full width and content height and clears the window background.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val params = dialog?.window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT

        return inflater.inflate(R.layout.batch_subscribe_frag2, container, false)
    }

    /**
     * Subscriptions are disposed before the view model is detached, so no view model emission
     * reaches a handler during teardown.
     */
    override fun onDestroyView() {
        disposables.dispose()
        viewModel.detach()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These calls start the loads whose results arrive through the subjects subscribed below.
        viewModel.loadDiscountInfo()
        viewModel.getAvailableIds()
        viewModel.observerCount()
        viewModel.requestUserInfo()

        AppUtils.scheduleUserInfoSync(true)

        // items is a fragment field that outlives the view, so it is cleared first to avoid
        // duplicate entries when the view is recreated; count -1 stands for all remaining chapters
        // and sits at position 0.
        items.clear()
        items.add(LocalBatchSubscribeItem(-1))
        items.add(LocalBatchSubscribeItem(50))
        items.add(LocalBatchSubscribeItem(200))
        closeView = view.findViewById(R.id.batch_subscribe_close)
        countList = view.findViewById(R.id.batch_subscribe_list)
        detailView = view.findViewById(R.id.batch_subscribe_detail)
        statusView = view.findViewById(R.id.batch_subscribe_status)
        loadingView = view.findViewById(R.id.batch_subscribe_progress)
        idleView = view.findViewById(R.id.batch_subscribe_idle)
        chapterView = view.findViewById(R.id.batch_subscribe_chapter)
        priceView = view.findViewById(R.id.batch_subscribe_price)
        discountPriceView = view.findViewById(R.id.batch_subscribe_price_discount)
        balanceView = view.findViewById(R.id.batch_subscribe_balance)
        subscribeView = view.findViewById(R.id.batch_subscribe_submit)
        discountView = view.findViewById(R.id.batch_subscribe_discount_label)
        balanceDedicatedView = view.findViewById(R.id.batch_subscribe_dedicated_premium)
        subVipTip = view.findViewById(R.id.batch_vip_open_tip)
        noChapterView = view.findViewById(R.id.batch_subscribe_no_chapter)
        // The spinner shows during setup and is swapped for the idle view once the adapter has its
        // data below.
        statusView.visibility = View.VISIBLE
        loadingView.visibility = View.VISIBLE
        idleView.visibility = View.GONE
        adapter = CountItemAdapter(requireContext())
        // Three spans put the three options in one row.
        val manager = GridLayoutManager(requireContext(), 3)
        countList.adapter = adapter
        countList.layoutManager = manager
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN)
        val spacing = GridSpacingDecoration.DecorationBuilder()
        spacing.edgeSpacing = 32
        spacing.topSpacing = 8
        spacing.bottomSpacing = 4
        spacing.horizontalSpacing = 24
        spacing.verticalSpacing = 24
        countList.addItemDecoration(GridSpacingDecoration(spacing))
        val str = requireContext().getString(R.string.batch_subscribe_buy_vip_members_tip)
        //添加下划线
        val spanableString = SpannableString(str)
        spanableString.setSpan(
            UnderlineSpan(),
            0,
            spanableString.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        subVipTip.text = spanableString

        adapter.setNewData(items)
        loadingView.visibility = View.GONE
        idleView.visibility = View.VISIBLE

        // One listener class serves three views; the number tells close (0), submit (1) and the
        // VIP tip (2) apart.
        countList.addOnItemTouchListener(SubscribeItemClickListener(this))
        closeView.setOnClickListener(SubscribeClickListener(this, 0))
        subscribeView.setOnClickListener(SubscribeClickListener(this, 1))
        subVipTip.setOnClickListener(SubscribeClickListener(this, 2))

        // pair.first and pair.second are turned into text by StatusBarUtils.getErrorMessage and
        // passed to y_2.m; the status and no-chapter views are hidden so the spinner does not stay
        // up after a failure.
        disposables.addAll(
            viewModel.errorSubject.hide()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext { pair ->
                    val message =
                        StatusBarUtils.getErrorMessage(
                            requireContext(),
                            pair.first,
                            pair.second
                        )
                    y_2.m(requireContext(), message)
                    statusView.visibility = View.GONE
                    noChapterView.visibility = View.GONE
                }
                .subscribe()
        )

        // Every emission, whatever its value, hides the status view, shows the no-chapter view and
        // hides the submit button.
        disposables.addAll(
            viewModel.loadingSubject.hide()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext { _ ->
                    statusView.visibility = View.GONE
                    noChapterView.visibility = View.VISIBLE
                    subscribeView.visibility = View.GONE
                }
                .subscribe()
        )
        // 根据选中章节更新UI
        disposables.addAll(
            viewModel.selectedSubject.hide()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext { pair ->
                    if (pair.first == adapter.selectedPosition) {
                        val info = pair.second
                        statusView.visibility = View.GONE
                        subscribeView.visibility = View.VISIBLE
                        subscribeView.isEnabled = true
                        // details
                        chapterView.text = getString(
                            R.string.batch_subscribe_buy_chapter_info,
                            info.startChapterTitle,
                            info.endChapterTitle
                        )
                        priceView.text = getString(
                            R.string.price_hint_normal,
                            info.originPrice
                        )
                        // With no discount only the original price shows, without strike-through;
                        // otherwise the discounted price and label appear and the original price
                        // is struck through.
                        if(info.originPrice==info.realPrice){
                           //原价与实付相同时隐藏折扣价
                            discountPriceView.visibility = View.GONE
                            discountView.visibility = View.GONE
                            priceView.paint.setStrikeThruText(false);
                        }else{
                            //展示折扣价
                            discountPriceView.visibility = View.VISIBLE
                            discountView.visibility = View.VISIBLE
                            discountPriceView.text = getString(
                                R.string.price_hint_normal,
                                info.realPrice
                            )
                            priceView.paint.setStrikeThruText(true);
                        }
                        // Without an account the balance views, button text and needsPayment keep
                        // their previous values.
                        if (ServiceLocator.currentAccount() != null) {
                            balanceView.text =
                                getString(
                                    R.string.balance_hint,
                                    info.coin,
                                    info.premium
                                )
                            val dedicated = info.dedicatedPremium
                            balanceDedicatedView.text =
                                getString(R.string.balance_dedicated_hint, dedicated)
                            balanceDedicatedView.visibility =
                                if (dedicated > 0) View.VISIBLE else View.GONE
                            // Example: coin 30, premium 10, dedicated 5 against realPrice 50 gives
                            // 45 < 50, so the button asks to pay and needsPayment becomes true; at
                            // realPrice 45 it would be false.
                            if (info.coin + info.premium + dedicated < info.realPrice) {
                                subscribeView.text =
                                    getString(R.string.batch_subscribe_buy_act_pay_text)
                                needsPayment = true
                            } else {
                                subscribeView.text =
                                    getString(R.string.batch_subscribe_buy_act_text)
                                needsPayment = false
                            }
                        }
                        // The original price gets a different color depending on whether a
                        // discount applies.
                        if(info.originPrice!=info.realPrice){
                            priceView.setTextColor(Color.parseColor("#333333"))
                        }else{
                            priceView.setTextColor(Color.parseColor("#F5A623"))
                        }
                        //判断是否显示VIP会员提示
                        if(info.buyVipTips == 1){
                            subVipTip.visibility = View.VISIBLE
                        }else{
                            subVipTip.visibility = View.GONE
                        }
                    }
                }
                .subscribe()
        )

        // Once chapters arrive, the adapter's limit becomes the purchasable chapter count and
        // position 0 (all remaining) is selected and requested automatically, with the spinner
        // shown until selectedSubject answers; while getChapterCount() is negative only a message
        // is shown.
        disposables.addAll(
            viewModel.chaptersSubject.hide()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext { _ ->
                    chaptersLoaded = true
                    if (adapter.data != null && adapter.data.size != 0) {
                        val item = adapter.getItem(0)
                        if (item != null) {

                                //必须要有章节可以购买
                            if(viewModel.getChapterCount()>=0){
                                adapter.limit =  viewModel.getChapterCount()
                                adapter.notifyDataSetChanged()
                                adapter.selectedPosition = 0
                                adapter.notifyDataSetChanged()
                                subscribeView.setEnabled(false)
                                statusView.visibility = View.VISIBLE
                                loadingView.visibility = View.VISIBLE
                                noChapterView.visibility = View.GONE
                                idleView.visibility = View.GONE
                                viewModel.emitSubscribeResult(
                                    viewModel.getChapterCount(),
                                    adapter.selectedPosition
                                )
                            }else{
                                y_2.m(requireContext(), getString(R.string.message_text_batch_subscribe_Insufficient_quantity))
                            }




                        }
                    }
                }
                .subscribe()
        )

        // On success the optional loading dialog is dismissed, a message is passed to y_2.m, the
        // reader is asked to show loading and unlock it.b when it.a is set, and this dialog
        // closes.
        disposables.addAll(
            viewModel.successSubject.hide()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext { _ ->
                    loadingDialog?.dismiss()
                    y_2.m(requireContext(), getString(R.string.message_text_batch_subscribe_success))
                    readerLink?.let {
                        if (it.a) {
                            val readerActivity = it.c as ReaderActivity
                            readerActivity.setLoadingVisible(true)
                            readerActivity.unlockChapter(it.b)
                        }
                    }
                    dismiss()
                }
                .subscribe()
        )

        // Only a false value acts, switching to the no-chapter state; true leaves the views as
        // they are.
        disposables.addAll(
            viewModel.emptyState.hide()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext {
                    if (!it) {
                        statusView.visibility = View.GONE
                        noChapterView.visibility = View.VISIBLE
                        subscribeView.visibility = View.GONE
                    }
                }
                .subscribe()
        )

        // A new chapter result re-requests the currently selected option and reloads discount
        // info, refreshing price and balance.
        disposables.addAll(
            viewModel.chapterResultSubject.hide()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext { _ ->
                    onCountSelected(adapter.selectedPosition)
                    viewModel.loadDiscountInfo()
                    viewModel.discountSubject.hide()
                }
                .subscribe()
        )

        // Back presses and outside touches no longer close the dialog.
        isCancelable = false
    }



    /**
     * adapter 显示数量
     */
    val items = ArrayList<LocalBatchSubscribeItem>()

    /**
     * 点击事件
     */
    fun onCountSelected(position: Int) {
        val count = adapter.getItem(position)?.count ?: return
        if (position == 0) {
            // "本书后续章节" 需要 章数 >= 0
            if (viewModel.getChapterCount() >= 0) {
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                subscribeView.isEnabled = false
                statusView.visibility = View.VISIBLE
                loadingView.visibility = View.VISIBLE
                idleView.visibility = View.GONE
                noChapterView.visibility = View.GONE
                viewModel.emitSubscribeResult(viewModel.getChapterCount(), position)
            } else {
                if (chaptersLoaded) {
                    y_2.m(requireContext(), getString(R.string.message_text_batch_subscribe_Insufficient_quantity))
                } else {
                    y_2.m(requireContext(), getString(R.string.message_text_batch_subscribe_preparing))
                }
            }
        } else {
            // item 章数 不能超过 可购章节总章数
            if (viewModel.getChapterCount() >= count) {
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                subscribeView.isEnabled = false
                statusView.visibility = View.VISIBLE
                loadingView.visibility = View.VISIBLE
                idleView.visibility = View.GONE
                viewModel.emitSubscribeResult(count, position)
            } else {
                if (chaptersLoaded) {
                    y_2.m(
                        requireContext(),
                        getString(
                            R.string.batch_subscribe_buy_chapter_tip_msg,
                            count
                        )
                    )
                } else {
                    y_2.m(requireContext(), getString(R.string.message_text_batch_subscribe_preparing))
                }
            }
        }
    }

    /**
     * Request 100 refreshes only on RESULT_OK, request 120 on any result; both re-request the
     * current selection and reload discount info.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
              //刷新UI
            onCountSelected(adapter.selectedPosition)
            viewModel.loadDiscountInfo()
            viewModel.discountSubject.hide()
        }
        if(requestCode == 120){
            onCountSelected(adapter.selectedPosition)
            viewModel.loadDiscountInfo()
        }
    }

    /**
     * adapter ；商品列表
     */
    class CountItemAdapter(val context: Context) :
        BaseQuickAdapter<LocalBatchSubscribeItem, BaseViewHolder>(R.layout.item_batch_subscribe_count) {
        /**
         * -1 leaves every item unchecked; the fragment sets it and then calls notifyDataSetChanged
         * so convert re-evaluates each item's checked state.
         */
        var selectedPosition = -1
        /**
         * Starts at 300 until chaptersSubject sets it to the purchasable count; with limit 120,
         * the 200 item is shaded while 50 and the all-remaining item are not.
         */
        var limit = 300
        /**
         * Builds each cell's label and look from its count and from whether its adapter position
         * equals selectedPosition.
         */
        override fun convert(helper: BaseViewHolder, item: LocalBatchSubscribeItem) {
            val count = item.count
            val text = if (count == -1) {
                context.getString(R.string.all_rest_chapters)
            } else {
                context.getString(R.string.batch_subscribe_next_chapter, count.toString())
            }
            helper.setText(R.id.batch_subscribe_item_text, text)
            val item0 = helper.getView<CheckableLinearLayout>(R.id.batch_subscribe_item)
            item0.isChecked = helper.adapterPosition == selectedPosition
            val brText = helper.getView<TextView>(R.id.batch_subscribe_item_text)
            // The checked item gets larger text (13f against 12f) and a different color.
            if (item0.isChecked) {
                brText.textSize = 13f
                brText.setTextColor(Color.parseColor("#DF3B20"))
            } else {
                brText.textSize = 12f
                brText.setTextColor(Color.parseColor("#666666"))
            }
            // Both branches set visibility because view holders are reused; a shadow left on a
            // recycled cell would otherwise show on an option that is within the limit. Count -1
            // is never shaded.
            if(limit<item.count && item.count!=-1){
                helper.setVisible(R.id.item_shadow, true)
            }
            else{
                helper.setVisible(R.id.item_shadow, false)
            }
        }



    }
}
