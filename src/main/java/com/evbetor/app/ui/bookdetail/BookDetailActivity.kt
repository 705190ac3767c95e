/*
 * Shows the detail screen for one book and wires its views, click streams and view-model subjects
 * together. The book id comes from a "book_id" string extra or, failing that, from a deep-link
 * path; it is parsed in onCreate before anything touches the lazily built view model. Each subject
 * of BookDetailViewModel is observed on the main thread and passed to a small action class that
 * fills the views. The observer and request calls in onAttachedToWindow and onActivityResult drive
 * those subjects, and every subscription is held in disposables until onDestroy clears it.
 * Download state comes from a DownloadBinder of BookDownloadService, bound on every resume and
 * read by updateDownloadButton.
 */
package com.evbetor.app.ui.bookdetail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.e0_2
import com.elritix.data.VipDataRepository
import com.facebook.appevents.AppEventsConstants
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.clicks
import com.evbetor.app.ads.AdCallback
import com.evbetor.app.service.BookDownloadService
import com.evbetor.app.service.DownloadBinder
import com.velverel.app.ui.BaseActivity
import com.velverel.app.ui.accountcernter.VipInfoCacheViewModel
import com.velverel.app.ui.gift.GiftIndexListener
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.regex.Pattern
import net.lorrefen.sxyd.app.R
import net.lorrefen.sxyd.app.R.drawable
import net.lorrefen.sxyd.app.R.id
import net.lorrefen.sxyd.app.R.layout
import net.lorrefen.sxyd.app.R.string
import app.analytics.AnalyticsHelper
import app.vip.DispatchingClickListener
import app.model.Book
import app.model.BookSummary
import app.data.util.ServiceLocator
import util.StatusBarUtils
import elritix.io.component.widget.ExpandableTextView

class BookDetailActivity : BaseActivity(), GiftIndexListener, AdCallback {
    val bookCover:AppCompatImageView by lazy { requireViewById<AppCompatImageView>(id.book_detail_cover) }

    val vipTag:View by lazy { requireViewById<View>(id.store_item_vip_tag) }

    val bookName:AppCompatTextView by lazy { requireViewById<AppCompatTextView>(id.book_name) }

    val bookCategory:AppCompatTextView by lazy { requireViewById<AppCompatTextView>(id.book_category) }

    val bookStatus:AppCompatTextView by lazy { requireViewById<AppCompatTextView>(id.book_status) }

    val bookAgeWarning:AppCompatImageView by lazy { requireViewById<AppCompatImageView>(id.book_age_warning) }

    val bookAgeWarningText:AppCompatTextView by lazy { requireViewById<AppCompatTextView>(id.book_age_class_text) }

    val bookEvaluationView:View by lazy { requireViewById<View>(id.book_evaluation_view_out) }

    val bookEvaluation:AppCompatTextView by lazy { requireViewById<AppCompatTextView>(id.book_evaluation) }

    val bookDetailDesc:ExpandableTextView by lazy { requireViewById<ExpandableTextView>(id.book_detail_desc) }

    val bookDetailDescAct:View by lazy { requireViewById<View>(id.more_book_detail_desc) }

    val bookDetailDescTip:AppCompatTextView by lazy { requireViewById<AppCompatTextView>(id.book_detail_desc_tip) }

    val bookDetailDescArrow:AppCompatImageView by lazy { requireViewById<AppCompatImageView>(id.book_detail_desc_arrow) }

    val bookDetailDisclaimer:AppCompatTextView by lazy { requireViewById<AppCompatTextView>(id.book_detail_disclaimer) }

    /**
     * Built with the activity and attached to bookTag in onCreate, so it exists before any tag
     * data arrives.
     */
    val tagsAdapter = NewBookDetailTagsAdapter()

    val bookTag:RecyclerView by lazy { requireViewById<RecyclerView>(id.book_tag) }

    /**
     * Starts empty and is replaced on every emission of otherBooksSubject. The replacement happens
     * in doOnNext, before OtherBookAction runs, so that action always sees the latest list.
     */
    private var otherBooks: List<BookSummary> = ArrayList()

    val bookIndexView:View by lazy { requireViewById<View>(id.book_index) }

    val indexContent:AppCompatTextView by lazy { requireViewById<AppCompatTextView>(id.index_content) }

    val bookFansList:View by lazy { requireViewById<View>(id.item_fans_list) }

    val userHeadView:View by lazy { requireViewById<View>(id.user_head_view) }

    val userHeadCard1:CardView by lazy { requireViewById<CardView>(id.user_head_card1) }

    val userHead1:CircleImageView by lazy { requireViewById<CircleImageView>(id.user_head1) }

    val userHeadCard2:CardView by lazy { requireViewById<CardView>(id.user_head_card2) }

    val userHead2:CircleImageView by lazy { requireViewById<CircleImageView>(id.user_head2) }

    val userHeadCard3:CardView by lazy { requireViewById<CardView>(id.user_head_card3) }

    val userHead3:CircleImageView by lazy { requireViewById<CircleImageView>(id.user_head3) }

    val userHeadNoData:View by lazy { requireViewById<View>(id.user_head_no_data) }

    val sendNum:AppCompatTextView by lazy { requireViewById<AppCompatTextView>(id.send_num) }

    val sendNum2:AppCompatTextView by lazy { requireViewById<AppCompatTextView>(id.send_num2) }

    val bookSendGift:AppCompatTextView by lazy { requireViewById<AppCompatTextView>(id.book_detail_send_gift) }

    val bookRecommend:RecyclerView by lazy { requireViewById<RecyclerView>(id.detail_book_recommend) }

    val bookDetailDisclaimer2:AppCompatTextView by lazy { requireViewById<AppCompatTextView>(id.book_detail_disclaimer2) }

    val toolbar:Toolbar by lazy { requireViewById<Toolbar>(id.toolbar) }

    val toolbarTitle:TextView by lazy { requireViewById<TextView>(id.toolbar_title) }

    val tvAuthor:TextView by lazy { requireViewById<TextView>(id.tv_author) }

    val tvTextNum:TextView by lazy { requireViewById<TextView>(id.tv_text_num) }

    val appBarLayout:AppBarLayout by lazy { requireViewById<AppBarLayout>(id.appbar_layout) }

    val bookDownload:View by lazy { requireViewById<View>(id.progress_book_detail_download) }

    val bookDownloadProgressBar:android.widget.ProgressBar by lazy { requireViewById<android.widget.ProgressBar>(id.progressbar_download) }

    val bookDownloadText:AppCompatTextView by lazy { requireViewById<AppCompatTextView>(id.book_detail_download) }

    val bookDetailRead:android.widget.Button by lazy { requireViewById<android.widget.Button>(id.book_detail_read) }

    val bookDetailAdd:android.widget.Button by lazy { requireViewById<android.widget.Button>(id.book_detail_add) }

    val detailContainer:androidx.core.widget.NestedScrollView by lazy { requireViewById<androidx.core.widget.NestedScrollView>(id.book_detail_container) }

    /**
     * Stays -1 until onCreate resolves it, and remains -1 when neither the extra nor a matching
     * path yields a number.
     */
    var bookId: Int = -1

    /**
     * Built on first access and reads bookId only then. That first access is ensureSubscribes at
     * the end of onCreate, after the id is parsed. Touching viewModel earlier would lock the view
     * model to -1, and later changes to bookId are never seen.
     */
    val viewModel by lazy {
        BookDetailViewModel(
            bookId = bookId,
            bookDataRepository = ServiceLocator.bookRepository(),
            userDataRepository = ServiceLocator.userRepository(),
            bookInfoDataRepository = ServiceLocator.recommendRepository(),
            extraDataRepository = VipDataRepository(ServiceLocator.store),
            otherBookDataRepository = ServiceLocator.searchRepository()
        )
    }

    var book: Book? = null

    var tags: List<String>? = null


    private lateinit var layoutManager: GridLayoutManager

    lateinit var mAdapter: NewBookDetailAdapter

    val location = intArrayOf(0, 0)

    val giftSuccessFrame:FrameLayout by lazy { requireViewById<FrameLayout>(id.gift_success_frame) }

    val giftSuccessImage:AppCompatImageView by lazy { requireViewById<AppCompatImageView>(id.gift_success_image) }

    var isVip = false

    val vipMembersCard:View by lazy { requireViewById<View>(id.vip_members_card) }

    val vipMembersCardOpen:TextView by lazy { requireViewById<TextView>(id.vip_members_card_open) }

    val vipMembersCardOpened:View by lazy { requireViewById<View>(id.vip_members_card_opened) }

    private val vipViewModel by lazy { VipInfoCacheViewModel() }

    /**
     * Not assigned by these methods. While it is null, download clicks are filtered out and
     * updateDownloadButton sees a null status, which takes the enabled "download" branch.
     */
    var downloadBinder: DownloadBinder? = null

    val serviceConnection = e0_2(this, 1)

    /**
     * Kept as a field so that the same instance can be removed from the binder in onDestroy, keyed
     * by the current bookId.
     */
    val downloadCallback = BookDetailProgressTask(this, 0)

    /**
     * Shows the gift image over the screen, plays a 2500 ms pop-in and fade-out, then hides both
     * views again. The top-three reward list is asked to refresh right away rather than when the
     * animation ends.
     */
    override fun onRewardSent(imageRes: Int) {

        giftSuccessFrame.visibility = View.VISIBLE
        giftSuccessImage.visibility = View.VISIBLE
        giftSuccessImage.setImageResource(imageRes)
        // Seven values give six steps of about 333 ms over 2000 ms: grow 0→1, dip to 0.75,
        // recover, dip to 0.85, recover, then hold at 1. animatorY repeats this so the image
        // scales evenly.
        val animatorX = ObjectAnimator.ofFloat(giftSuccessImage, "scaleX", 0f, 1f, 0.75f, 1f, 0.85f, 1f, 1f).apply {
            duration = 2000
        }
        val animatorY = ObjectAnimator.ofFloat(giftSuccessImage, "scaleY", 0f, 1f, 0.75f, 1f, 0.85f, 1f, 1f).apply {
            duration = 2000
        }
        val animatorClose = ObjectAnimator.ofFloat(giftSuccessImage, "alpha", 1f, 0f).apply {
            duration = 500
        }
        // Ten values give nine steps of about 222 ms each. The image fades in during the first
        // step and stays fully opaque for the rest of the 2000 ms.
        val animatorOpen = ObjectAnimator.ofFloat(giftSuccessImage, "alpha", 0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f).apply {
            duration = 2000
        }
        val animationSet = AnimatorSet()
        // The two scale animators and the fade-in run together for 2000 ms; the 500 ms fade-out
        // starts only after them, so the whole set lasts 2500 ms.
        animationSet.play(animatorX).with(animatorY).with(animatorOpen).before(animatorClose)
        animationSet.start()
        animationSet.addListener(object : AnimatorListenerAdapter() {

            // Fires once when the whole set ends, so the overlay frame stops covering the screen
            // only after the fade-out finishes.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                giftSuccessFrame.visibility = View.GONE
                giftSuccessImage.visibility = View.GONE
            }
        })
        viewModel.requestRewardTopThree()
    }

    /**
     * This hook and the other ad hooks down to onAdClosed have empty bodies, so none of those
     * events changes anything on this screen.
     */
    override fun onPairUpdated(adsConfigs: kotlin.Pair<*, *>?) {

    }

    override fun onParamsReady(adsItems: LinkedHashMap<*, *>?) {

    }

    override fun onSlotLoaded(event: Int) { }

    override fun onAdError(page: String?) {

    }

    override fun onRewardReceived(adsConfig: kotlin.Pair<*, *>?) {

    }

    override fun onAdClosed(page: String?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so request 777 refreshes the reward list only on success.
        if (requestCode == 777 && resultCode == -1) {
            viewModel.requestRewardTopThree()
        }
        // Request 1006 reloads the book extension, the book and the VIP info whatever the result
        // code is.
        if (requestCode == 1006) {
            viewModel.observerBookExtension()
            viewModel.observerBook()
            vipViewModel.refreshVipInfo()
        }
    }

    /**
     * By the time the window is attached, onCreate has already subscribed to every subject, so
     * these loads have observers waiting.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.observerBook()
        viewModel.requestUser()
        viewModel.observerBookExtension()
        viewModel.requestRewardTopThree()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout.cqsc_book_detail_new_frag)
        // When the theme asks for a translucent status bar, the app bar gets top padding equal to
        // the status bar height; otherwise the padding is 0. The typed array is recycled right
        // after its one value is read.
        val attrs = obtainStyledAttributes(intArrayOf(android.R.attr.windowTranslucentStatus))
        val translucentStatus = attrs.getBoolean(0, false)
        val resultStatus = if (translucentStatus) StatusBarUtils.getStatusBarHeight() else 0
        attrs.recycle()
        appBarLayout.setPadding(0, resultStatus,0,0)
        val extraBookId = intent.getStringExtra("book_id")
        // The extra takes priority; the intent data is only examined when the extra is absent.
        if (extraBookId == null) {
            intent.data?.let { uri ->
                val path = uri.path ?: ""
                // matches() needs the whole path to fit, so "/book/42" gives 42. The pattern runs
                // again through a matcher because matches() does not hand back the captured group.
                // Any other path, such as "/a/novel/detail/7", falls to the second pattern, which
                // find() locates anywhere in the path, giving 7.
                val reg = Pattern.compile("/book/(\\d+)").toRegex()
                if (reg.matches(path)) {
                    Pattern.compile("/book/(\\d+)").matcher(path).let { m ->
                        if (m.find()) {
                            bookId = m.group(1)?.let { Integer.parseInt(it) } ?: 0
                        }
                    }
                } else {
                    Pattern.compile("/novel/detail/(\\d+)").matcher(path).let { m ->
                        if (m.find()) {
                            bookId = m.group(1)?.let { Integer.parseInt(it) } ?: 0
                        }
                    }
                }
            }
        } else {
            bookId = Integer.parseInt(extraBookId)
        }
        // Logs a viewed-content event with the id as a string, so an unresolved id is logged as
        // "-1".
        AnalyticsHelper.mFbLogger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, bundleOf(
            AppEventsConstants.EVENT_PARAM_CONTENT_TYPE to "product",
            AppEventsConstants.EVENT_PARAM_CONTENT_ID to bookId.toString(),
            AppEventsConstants.EVENT_PARAM_CURRENCY to "USD"
        ))

        toolbarTitle.text = getString(R.string.book_detail)
        toolbar.inflateMenu(R.menu.cqsc_bookdetail)
        toolbar.setNavigationIcon(drawable.ic_arrow_back_24dp)
        toolbar.setNavigationOnClickListener(DispatchingClickListener(this, 10))
        // The same listener class also handles scroll changes of detailContainer below, as a
        // separate instance.
        toolbar.setOnMenuItemClickListener(BookDetailToolbarListener(this))
        bookDetailDisclaimer.text = getString(string.disclaimers_context)
        bookDetailDisclaimer2.text = getString(string.disclaimers_context2)
        bookTag.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        bookTag.adapter = tagsAdapter
        bookTag.addItemDecoration(BookDetailItemDecoration(0))
        mAdapter = NewBookDetailAdapter()
        // Six spans; the recommendation list is laid out by this grid. Nested scrolling is
        // switched off below, so the list moves with the outer NestedScrollView instead of
        // scrolling on its own.
        layoutManager = GridLayoutManager(this, 6)
        bookRecommend.layoutManager = layoutManager
        bookRecommend.adapter = mAdapter
        bookRecommend.isNestedScrollingEnabled = false
        bookDetailAdd.isEnabled = true
        // The download button starts disabled; only updateDownloadButton turns it on.
        bookDownload.isEnabled = false
        // The recommendation list gets both a child-click and an item-click listener, built with
        // argument 0. The tag list below reuses the item-click listener class with argument 1.
        bookRecommend.addOnItemTouchListener(BookDetailChildClickListener(this, 0))
        bookRecommend.addOnItemTouchListener(BookDetailItemClickListener(this, 0))
        detailContainer.setOnScrollChangeListener(BookDetailToolbarListener(this))
        bookTag.addOnItemTouchListener(BookDetailItemClickListener(this, 1))
        // The dialog reads bookId at click time, after onCreate has resolved it.
        requireViewById<View>(id.book_detail_add_tag).setOnClickListener { BookTagDialog.newInstance(bookId).show(supportFragmentManager, "book_tag") }
        // Must stay last in onCreate, because it is the first access to viewModel and so fixes its
        // bookId.
        ensureSubscribes()
    }

    /**
     * Subscribes every view-model subject and view click stream, adding each Disposable to
     * disposables so that onDestroy can drop them together. Subject streams are moved to the main
     * thread before they touch views. Click streams from clicks() are subscribed directly, except
     * the download stream, which also calls observeOn.
     */
    private fun ensureSubscribes() {
        val book = viewModel.bookSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BookDetailActivityEnsureSubscribesBook1(this))
        disposables.add(book)

        val otherBook = viewModel.otherBooksSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { otherBooks = it }
            .subscribe(OtherBookAction(this))
        disposables.add(otherBook)

        val recommend = viewModel.recommendSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RecommendAction(this))
        disposables.add(recommend)

        val bookExtension = viewModel.bookExtensionSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BookDetailActivityEnsureSubscribesBookExtension1(this))
        disposables.add(bookExtension)

        val bookList = viewModel.bookTopicSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BookDetailActivityEnsureSubscribesBookList1(this))
        disposables.add(bookList)

        val read = bookDetailRead.clicks()
            .subscribe(ReadClickAction(this))
        disposables.add(read)

        val add = bookDetailAdd.clicks()
            .doOnNext { bookDetailAdd.isEnabled = false }
            .doOnNext(BookDetailActivityEnsureSubscribesAdd2(this))
            .subscribe(BookDetailActivityEnsureSubscribesAdd1(this))
        disposables.add(add)

        val descView = bookDetailDesc.clicks()
            .subscribe(BookDetailActivityEnsureSubscribesDescView1(this))
        disposables.add(descView)

        val desc = bookDetailDescAct.clicks()
            .subscribe(BookDetailActivityEnsureSubscribesDesc1(this))
        disposables.add(desc)

        val index = bookIndexView.clicks()
            .subscribe(IndexClickAction(this))
        disposables.add(index)

        val fans = bookFansList.clicks()
            .subscribe(FansClickAction(this))
        disposables.add(fans)

        val rewardInfo = viewModel.rewardTopThreeSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(RewardInfoAction(this))
            .subscribe()
        disposables.add(rewardInfo)

        val fanRank = bookSendGift.clicks()
            .subscribe(FanRankClickAction(this))
        disposables.add(fanRank)

        val vipCard = vipMembersCard.clicks()
            .subscribe(VipCardAction(this))
        disposables.add(vipCard)

        val download = bookDownload.clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { downloadBinder != null }
            .filter(BookDetailActivityEnsureSubscribesDownload1(this))
            .doOnNext(BookDetailActivityEnsureSubscribesDownload2(this))
            .subscribe()
        disposables.add(download)

        val vipInfo = vipViewModel.vipInfoSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(VipInfoAction(this))
            .subscribe()
        disposables.add(vipInfo)
    }

    /**
     * Subscriptions are cleared first so that no stream updates views while the view models and
     * the download listener are being torn down. The listener is removed by the same bookId and
     * callback instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        viewModel.b()
        vipViewModel.b()
        downloadBinder?.removeListener(bookId, downloadCallback)
        unbindService(serviceConnection)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds on every resume; BIND_AUTO_CREATE starts the service if it is not already
        // running. The button is then made clickable with the "download" label, and VIP info is
        // requested again.
        bindService(
            Intent(this, BookDownloadService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
        bookDownload.isClickable = true
        bookDownloadText.text = getString(R.string.download)
        vipViewModel.requestAction()
    }

    companion object Helpers {

        /** Opens the detail of [bookId]; the id travels as the "book_id" string extra. */
        @JvmStatic
        fun start(context: Context, bookId: Int) {
            context.startActivity(Intent(context, BookDetailActivity::class.java).putExtra("book_id", bookId.toString()))
        }

        /**
         * Same as start(context, bookId) with the arguments swapped.
         */
        @JvmStatic
        fun start(bookId: Int, context: Context) = start(context, bookId)

        /**
         * Another name for start(context, bookId).
         */
        @JvmStatic
        fun show(context: Context, bookId: Int) = start(context, bookId)

        /**
         * Reads the binder's status for the activity's current book. Status 1 disables the button
         * and shows "downloading"; any other value, including null when no binder is present,
         * enables it and shows "download".
         */
        fun updateDownloadButton(activity: BookDetailActivity) {
            val status = activity.downloadBinder?.getStatus(activity.bookId)
            if (status == 1) {
                activity.bookDownload.isEnabled = false
                activity.bookDownloadText.text = activity.getString(R.string.downloading)
            } else {
                activity.bookDownload.isEnabled = true
                activity.bookDownloadText.text = activity.getString(R.string.download)
            }
        }
    }
}
