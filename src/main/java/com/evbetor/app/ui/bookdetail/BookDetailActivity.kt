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
import com.facebook.appevents.AppEventsConstants
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView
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
import di.Components
import util.StatusBarUtils
import elritix.io.component.widget.ExpandableTextView

class BookDetailActivity : BaseActivity(), GiftIndexListener, AdCallback {
    private val bookCover:AppCompatImageView by lazy { findViewById(id.book_detail_cover) }

    private val vipTag:View by lazy { findViewById(id.store_item_vip_tag) }

    private val bookName:AppCompatTextView by lazy { findViewById(id.book_name) }

    private val bookCategory:AppCompatTextView by lazy { findViewById(id.book_category) }

    private val bookStatus:AppCompatTextView by lazy { findViewById(id.book_status) }

    private val bookAgeWarning:AppCompatImageView by lazy { findViewById(id.book_age_warning) }

    private val bookAgeWarningText:AppCompatTextView by lazy { findViewById(id.book_age_class_text) }

    private val bookEvaluationView:View by lazy { findViewById(id.book_evaluation_view_out) }

    private val bookEvaluation:AppCompatTextView by lazy { findViewById(id.book_evaluation) }

    private val bookDetailDesc:ExpandableTextView by lazy { findViewById(id.book_detail_desc) }

    private val bookDetailDescAct:View by lazy { findViewById(id.more_book_detail_desc) }

    private val bookDetailDescTip:AppCompatTextView by lazy { findViewById(id.book_detail_desc_tip) }

    private val bookDetailDescArrow:AppCompatImageView by lazy { findViewById(id.book_detail_desc_arrow) }

    private val bookDetailDisclaimer:AppCompatTextView by lazy { findViewById(id.book_detail_disclaimer) }

    private val tagsAdapter = NewBookDetailTagsAdapter()

    private val bookTag:RecyclerView by lazy { findViewById(id.book_tag) }

    private var otherBooks: List<Book> = ArrayList()

    private val bookIndexView:View by lazy { findViewById(id.book_index) }

    private val indexContent:AppCompatTextView by lazy { findViewById(id.index_content) }

    private val bookFansList:View by lazy { findViewById(id.item_fans_list) }

    private val userHeadView:View by lazy { findViewById(id.user_head_view) }

    private val userHeadCard1:CardView by lazy { findViewById(id.user_head_card1) }

    private val userHead1:CircleImageView by lazy { findViewById(id.user_head1) }

    private val userHeadCard2:CardView by lazy { findViewById(id.user_head_card2) }

    private val userHead2:CircleImageView by lazy { findViewById(id.user_head2) }

    private val userHeadCard3:CardView by lazy { findViewById(id.user_head_card3) }

    private val userHead3:CircleImageView by lazy { findViewById(id.user_head3) }

    private val userHeadNoData:View by lazy { findViewById(id.user_head_no_data) }

    private val sendNum:AppCompatTextView by lazy { findViewById(id.send_num) }

    private val sendNum2:AppCompatTextView by lazy { findViewById(id.send_num2) }

    private val bookSendGift:AppCompatTextView by lazy { findViewById(id.book_detail_send_gift) }

    private val bookRecommend:RecyclerView by lazy { findViewById(id.detail_book_recommend) }

    private val bookDetailDisclaimer2:AppCompatTextView by lazy { findViewById(id.book_detail_disclaimer2) }

    private val toolbar:Toolbar by lazy { findViewById(id.toolbar) }

    private val toolbarTitle:TextView by lazy { findViewById(id.toolbar_title) }

    private val tvAuthor:TextView by lazy { findViewById(id.tv_author) }

    private val tvTextNum:TextView by lazy { findViewById(id.tv_text_num) }

    private val appBarLayout:AppBarLayout by lazy { findViewById(id.appbar_layout) }

    private val bookDownload:View by lazy { findViewById(id.progress_book_detail_download) }

    private val bookDownloadProgressBar:android.widget.ProgressBar by lazy { findViewById(id.progressbar_download) }

    private val bookDownloadText:AppCompatTextView by lazy { findViewById(id.book_detail_download) }

    private val bookDetailRead:android.widget.Button by lazy { findViewById(id.book_detail_read) }

    private val bookDetailAdd:android.widget.Button by lazy { findViewById(id.book_detail_add) }

    private val detailContainer:androidx.core.widget.NestedScrollView by lazy { findViewById(id.book_detail_container) }

    private var bookId: Int = -1

    /**
     * bookId is read once, when this is first accessed. A later change to bookId does not reach
     * the view model.
     */
    private val viewModel by lazy {
        BookDetailViewModel(
            bookId = bookId,
            bookRepository = Components.bookRepository,
            signinRepository = Components.signinRepository,
            storeRepository = Components.storeRepository,
            userRepository = Components.userRepository,
            commentRepository = Components.commentRepository
        )
    }

    private var currentBook: Book? = null

    private lateinit var layoutManager: GridLayoutManager

    private lateinit var mAdapter: NewBookDetailAdapter

    private val attrsLocation = intArrayOf(0, 0)

    private val giftSuccessFrame:FrameLayout by lazy { findViewById(id.gift_success_frame) }

    private val giftSuccessImage:AppCompatImageView by lazy { findViewById(id.gift_success_image) }

    private var isVip = false

    private val vipMembersCard:View by lazy { findViewById(id.vip_members_card) }

    private val vipMembersCardOpen:View by lazy { findViewById(id.vip_members_card_open) }

    private val vipMembersCardOpened:View by lazy { findViewById(id.vip_members_card_opened) }

    private val vipViewModel by lazy { VipInfoCacheViewModel() }

    var downloadBinder: DownloadBinder? = null

    private val serviceConnection = e0_2(this, 1)

    private val downloadCallback = BookDetailDownloadCallback(this, 0)

    override fun onSlotShown(imageRes: Int) {

        giftSuccessFrame.visibility = View.VISIBLE
        giftSuccessImage.visibility = View.VISIBLE
        giftSuccessImage.setImageResource(imageRes)
        val animatorX = ObjectAnimator.ofFloat(giftSuccessImage, "scaleX", 0f, 1f, 0.75f, 1f, 0.85f, 1f, 1f).apply {
            duration = 2000
        }
        val animatorY = ObjectAnimator.ofFloat(giftSuccessImage, "scaleY", 0f, 1f, 0.75f, 1f, 0.85f, 1f, 1f).apply {
            duration = 2000
        }
        val animatorClose = ObjectAnimator.ofFloat(giftSuccessImage, "alpha", 1f, 0f).apply {
            duration = 500
        }
        // Only the first tenth of the 2000 ms fades in (0 → 1). The remaining keyframes hold full
        // opacity while the scale bounce plays.
        val animatorOpen = ObjectAnimator.ofFloat(giftSuccessImage, "alpha", 0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f).apply {
            duration = 2000
        }
        val animationSet = AnimatorSet()
        // The image scales and fades in over 2000 ms, then the 500 ms fade-out runs, so the frame
        // is hidden about 2500 ms after start. Scale keyframes overshoot and settle: 0 → 1 → 0.75
        // → 1 → 0.85 → 1.
        animationSet.play(animatorX).with(animatorY).with(animatorOpen).before(animatorClose)
        animationSet.start()
        // Added after start(), but onAnimationEnd still fires because the set only ends once the
        // fade-out finishes.
        animationSet.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                giftSuccessFrame.visibility = View.GONE
                giftSuccessImage.visibility = View.GONE
            }
        })
        // Reward info is fetched again each time a slot is shown, so the displayed reward state
        // follows the new slot.
        viewModel.requestRewardInfo()
    }

    override fun onSlotSelected(adsConfigs: Pair<String?, String?>) {

    }

    override fun onParamsReady(adsItems: LinkedHashMap<Pair<String?, String?>, List<String>>) {

    }

    override fun onSlotLoaded(event: Int) { }

    override fun onSlotError(page: String) {

    }

    override fun onRewardReceived(adsConfig: Pair<String?, String?>) {

    }

    override fun onAdClosed(page: String) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so request 777 refreshes rewards only on success.
        if (requestCode == 777 && resultCode == -1) {
            viewModel.requestRewardInfo()
        }
        // Request 1006 refreshes the book, its extension and VIP info whatever the result code is.
        if (requestCode == 1006) {
            viewModel.requestBookExtension()
            viewModel.requestBook()
            vipViewModel.refreshVipInfo()
        }
    }

    /**
     * By this point onCreate has set bookId. The lazy viewModel captures bookId on first access,
     * so it must not be touched before the id is parsed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.requestBook()
        viewModel.requestBookList()
        viewModel.observerComment()
        viewModel.requestBookExtension()
        viewModel.requestRewardInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout.cqsc_book_detail_new_frag)
        // When the theme draws behind a translucent status bar, the app bar is pushed down by the
        // status bar height. Otherwise the padding is 0.
        val attrs = obtainStyledAttributes(intArrayOf(android.R.attr.windowTranslucentStatus))
        val translucentStatus = attrs.getBoolean(0, false)
        val resultStatus = if (translucentStatus) StatusBarUtils.getStatusBarHeight() else 0
        attrs.recycle()
        appBarLayout.setPadding(0, resultStatus,0,0)
        // An explicit "book_id" extra wins over a link. parseInt throws NumberFormatException on a
        // non-numeric value, or on one past Int.MAX_VALUE such as "3000000000".
        val extraBookId = intent.getStringExtra("book_id")
        if (extraBookId == null) {
            intent.data?.let { uri ->
                val path = uri.path ?: ""
                val reg = Pattern.compile("/book/(\\d+)").toRegex()
                // matches() needs the whole path to be "/book/<digits>". For example, "/book/42"
                // gives 42, but "/book/42/x" falls through to the next pattern.
                if (reg.matches(path)) {
                    Pattern.compile("/book/(\\d+)").matcher(path).let { m ->
                        if (m.find()) {
                            bookId = m.group(1)?.let { Integer.parseInt(it) } ?: 0
                        }
                    }
                } else {
                    // find() accepts "/novel/detail/<digits>" anywhere in the path. If neither
                    // pattern hits, or the link has no data, bookId stays -1.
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
        // The view event is logged with whatever bookId was resolved, so an unrecognised link is
        // logged as "-1".
        AnalyticsHelper.mFbLogger.logEvent(bundleOf(
            AppEventsConstants.EVENT_PARAM_CONTENT_TYPE to "product",
            AppEventsConstants.EVENT_PARAM_CONTENT_ID to bookId.toString(),
            AppEventsConstants.EVENT_PARAM_CURRENCY to "USD"
        ), AppEventsConstants.EVENT_NAME_VIEWED_CONTENT)

        toolbarTitle.text = getString(R.string.book_detail)
        toolbar.inflateMenu(R.menu.cqsc_bookdetail)
        toolbar.setNavigationIcon(drawable.ic_arrow_back_24dp)
        toolbar.setNavigationOnClickListener(DispatchingClickListener(this, 10))
        toolbar.setOnMenuItemClickListener(BookDetailToolbarListener(this))
        bookDetailDisclaimer.text = getString(string.disclaimers_context)
        bookDetailDisclaimer2.text = getString(string.disclaimers_context2)
        bookTag.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        bookTag.adapter = tagsAdapter
        bookTag.addItemDecoration(BookDetailItemDecoration(0))
        mAdapter = NewBookDetailAdapter()
        // The recommendation grid has 6 spans. Item span sizes decide how many books share a row.
        layoutManager = GridLayoutManager(this, 6)
        bookRecommend.layoutManager = layoutManager
        bookRecommend.adapter = mAdapter
        // The grid sits inside the NestedScrollView, so its own nested scrolling is off and the
        // outer container scrolls everything.
        bookRecommend.isNestedScrollingEnabled = false
        bookDetailAdd.isEnabled = true
        bookDownload.isEnabled = false
        bookRecommend.addOnItemTouchListener(BookDetailChildClickListener(this, 0))
        bookRecommend.addOnItemTouchListener(BookDetailItemClickListener(this, 0))
        // The same listener type handles both menu clicks and scroll changes of the container.
        detailContainer.setOnScrollChangeListener(BookDetailToolbarListener(this))
        bookTag.addOnItemTouchListener(BookDetailItemClickListener(this, 1))
        ensureSubscribes()
    }

    /**
     * Every subscription goes into disposables, which onDestroy clears. Results are delivered on
     * the main thread because they touch views.
     */
    private fun ensureSubscribes() {
        // hide() hands out only the Observable side, so nothing here can push values back into the
        // view model.
        val book = viewModel.book.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { currentBook = it }
        disposables.add(book)

        val otherBook = viewModel.otherBook.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { otherBooks = it }
        disposables.add(otherBook)

        val recommend = viewModel.recommend.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { mAdapter.setNewData(it) }
        disposables.add(recommend)

        val bookExtension = viewModel.bookExtension.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { }
        disposables.add(bookExtension)

        val bookList = viewModel.bookList.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { }
        disposables.add(bookList)

        val read = RxView.clicks(bookDetailRead)
            .subscribe { }
        disposables.add(read)

        // The button is disabled before the request, so repeated taps cannot send duplicate
        // requests. Nothing shown here enables it again.
        val add = RxView.clicks(bookDetailAdd)
            .doOnNext { bookDetailAdd.isEnabled = false }
            .subscribe { viewModel.requestBookList() }
        disposables.add(add)

        val descView = RxView.clicks(bookDetailDesc)
            .subscribe { }
        disposables.add(descView)

        val desc = RxView.clicks(bookDetailDescAct)
            .subscribe { }
        disposables.add(desc)

        val index = RxView.clicks(bookIndexView)
            .subscribe { }
        disposables.add(index)

        val fans = RxView.clicks(bookFansList)
            .subscribe { }
        disposables.add(fans)

        val rewardInfo = viewModel.rewardInfo.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .subscribe()
        disposables.add(rewardInfo)

        val fanRank = RxView.clicks(bookSendGift)
            .subscribe { }
        disposables.add(fanRank)

        val vipCard = RxView.clicks(vipMembersCard)
            .subscribe { }
        disposables.add(vipCard)

        // Clicks that arrive before the download service connects, while downloadBinder is null,
        // are dropped.
        val download = RxView.clicks(bookDownload)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { downloadBinder != null }
            .doOnNext { updateDownloadButton(this) }
            .subscribe()
        disposables.add(download)

        val vipInfo = vipViewModel.vipInfo.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .subscribe()
        disposables.add(vipInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        viewModel.clear()
        vipViewModel.clear()
        // The callback is removed while the binder is still usable, before the service is unbound.
        downloadBinder?.removeCallback(bookId, downloadCallback)
        unbindService(serviceConnection)
    }

    override fun onResume() {
        super.onResume()
        // Binding happens on every resume, and the download label is reset to "download" until
        // updateDownloadButton reads the real status.
        bindService(
            Intent(this, BookDownloadService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
        viewModel.requestBookList()
        bookDownload.isClickable = true
        bookDownloadText.text = getString(R.string.download)
        vipViewModel.requestVipInfo()
    }

    companion object Helpers {

        /**
         * Status 1 shows "downloading" and disables the button. Any other status, or a null binder
         * (status null), re-enables it.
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
