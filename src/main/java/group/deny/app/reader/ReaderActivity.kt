/*
 * onCreate reads the book and chapter from the intent, builds both view models with them, and then
 * lets observeViewModel route each view-model stream to a handler on the main thread; chapter text
 * first passes through a step on a computation thread. The page view calls back through
 * ReaderPageCallback on every page turn, chapter change or blocked turn, and those callbacks move
 * the contents highlight, save the position and preload neighbouring chapters. Reading time runs
 * from readStartTime and is handed to reportingViewModel by a main-thread timer and on every
 * pause. Receivers and subscriptions made in onCreate are released in onDestroy.
 */
package group.deny.app.reader

import com.evbetor.app.service.DownloadBinder
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.util.ServiceLocator
import app.model.ChapterInfo
import com.evbetor.app.ad.H5ConfigManager
import com.evbetor.app.data.PreferenceManager
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.ui.subscribe.BatchSubscribeFragment
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.util.ToastUtil
import com.evbetor.app.widget.StatusLayout
import com.velverel.app.ui.BaseActivity
import com.velverel.app.ui.gift.GiftIndexListener
import group.deny.app.reader.viewmodel.ReportingViewModel
import group.deny.reader.config.ConfigObserver
import group.deny.reader.config.OptionConfig
import group.deny.reader.config.SettingBuilder
import group.deny.reader.config.load
import group.deny.reader.config.save
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import layout.PageLayout
import model.BookCatalog
import net.lorrefen.sxyd.app.R

/**
 * The reader: opens a book at a chapter (or where reading stopped), lays the chapter's text out
 * in pages, turns pages and chapters, applies the reader options, offers the menu actions
 * (contents, library, share, comments, settings), reports reading time and saves the reading
 * position when it is left. Opened by ReaderNavigator, by start(), or by the routes
 * /reader/{book}/{chapter} and /novel/read/{book}/{chapter}.
 */
class ReaderActivity : BaseActivity(), ReaderPageCallback, ConfigObserver, GiftIndexListener {

    /**
     * lateinit: reading any of these views before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mToolbar: Toolbar
    lateinit var mReaderView: DrawerLayout
    lateinit var mControllerView: PageControllerView2
    lateinit var mPageView: BookPageView2
    lateinit var mIndexView: ListView
    lateinit var mIndexArea: View
    lateinit var mProgressIndicator: View
    lateinit var mStatusLayout: StatusLayout
    lateinit var mTitle: TextView
    lateinit var mGuideStubView: ViewStub
    lateinit var mMissionToastView: View
    lateinit var mMissionImage: ImageView
    lateinit var mMissionText: TextView
    lateinit var mBuyView: View
    lateinit var mCommentView: View
    lateinit var chapter_error: TextView

    /**
     * Found by id in onCreate, right after the content view is set.
     */
    lateinit var mChapterSzie: TextView
    lateinit var mType: TextView
    lateinit var mImgSortView: ImageView
    lateinit var mTvSortView: TextView
    lateinit var mViewDownLoad: TextView
    lateinit var downProgress: ProgressBar
    var downloadService: DownloadBinder? = null
    lateinit var customTouchView: TouchFrameLayout
    /**
     * Made only by initWebView, at most once; clearWebView removes and destroys it and sets this
     * back to null.
     */
    var webView: WebView? = null
    lateinit var popupView: PopupWindow

    /**
     * Both view models come from the factory in onCreate, which needs bookId and chapterId already
     * read from the intent.
     */
    lateinit var mViewModel: BookReaderViewModel
    lateinit var reportingViewModel: ReportingViewModel
    /**
     * onCreate attaches this adapter to mIndexView; onChapterChanged moves its highlight to the
     * chapter now shown.
     */
    val mAdapter = ChapterListAdapter()
    lateinit var option: OptionConfig
    lateinit var settingBuilder: SettingBuilder

    /**
     * These aliases return the same objects as the m-prefixed fields.
     */
    val viewModel: BookReaderViewModel get() = mViewModel
    val adapter: ChapterListAdapter get() = mAdapter
    val pageView: BookPageView2 get() = mPageView
    val controllerView: PageControllerView2 get() = mControllerView
    val statusLayout: StatusLayout get() = mStatusLayout
    val readerView: DrawerLayout get() = mReaderView
    val indexView: ListView get() = mIndexView
    val missionToast: View get() = mMissionToastView
    val missionImage: ImageView get() = mMissionImage
    val missionMessage: TextView get() = mMissionText
    /**
     * Reads the page view's lateinit layout, so it works only after setSettings in onCreate has
     * laid the page view out.
     */
    val mLayout: PageLayout get() = mPageView.layout

    /**
     * Built in setupMissionToast: they slide the mission toast in and out sideways, 300 ms each.
     */
    lateinit var animatorStart: ObjectAnimator
    lateinit var animatorEnd: ObjectAnimator

    /**
     * Comes from the intent extra, and a route path overrides it; it is 0 when neither gives one.
     */
    var bookId = 0
    /** The chapter asked for when the reader was opened; 0 or below resumes where reading stopped. */
    var chapterId = 0
    /** The chapter being loaded; 0 when none is. */
    var pendingChapterId = 0
    /** How the chapter being loaded was asked for: 0 by the reader's own controls, -1 by a turn. */
    var loadMode = 0
    /**
     * autoAddLibrary, sourcePage and sourcePosition are read from the intent in readIntent; the
     * route's source query parameter replaces sourcePage.
     */
    var autoAddLibrary = false
    var sourcePage = ""
    var sourcePosition: String? = null
    lateinit var mBook: BookCatalog
    /** The book being read; the same as mBook. */
    val currentChapter: BookCatalog get() = mBook
    var isFirstRead = false
    /**
     * isReading makes onResume start the report timer and makes back ask about the library;
     * noExitDialog is set once that question is answered, so later backs skip it.
     */
    var isReading = false
    var showGuide = false
    var noExitDialog = false
    var progressInitialized = false
    /** Page keys of the unlock dialogs that leaving the paywall may show. */
    var chapterKey = ""
    val bookKey = "reader"
    /** Seconds until the next reading-time report, as the last report answered. */
    var lastPosition = 0
    /** Premium earned with the last reading-time report. */
    var pendingPage = 0
    /**
     * Wall-clock milliseconds at which the span not yet reported began; while it is 0,
     * reportReadingTime reports nothing and only starts a span.
     */
    var readStartTime = 0L

    /**
     * The page view reaches the activity through its listener's owner, for instance to toggle the
     * menu before any chapter is shown.
     */
    override val owner: Any get() = this

    /**
     * Uptime of the last onPageBlocked that was acted on, used for its one-second gap.
     */
    private var blockedAt = 0L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted on the main-looper handler by startReportTimer; only one is queued at a time because
     * each start removes the earlier one.
     */
    private val reportTask = Runnable { reportReadingTime() }
    /**
     * Kind 0 gets battery and clock ticks from the system; kind 1 gets this app's local
     * read-report broadcasts.
     */
    private val systemReceiver = ReaderBroadcastReceiver(this, 0)
    private val reportReceiver = ReaderBroadcastReceiver(this, 1)

    override fun pageName(): String = "reader"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before any findViewById below, or those lookups return null
        // and the !! throws.
        setContentView(R.layout.activity_reader)
        ReaderActivity_ViewBinding(this)
        mChapterSzie = findViewById<TextView>(R.id.reader_chapter_szie)!!
        mType = findViewById<TextView>(R.id.reader_type)!!
        mImgSortView = findViewById<ImageView>(R.id.img_index_sort)!!
        mTvSortView = findViewById<TextView>(R.id.tv_index_sort)!!
        mViewDownLoad = findViewById<TextView>(R.id.book_index_download)!!
        downProgress = findViewById<ProgressBar>(R.id.progressbar_download)!!
        customTouchView = findViewById<TouchFrameLayout>(R.id.reader_h5_container)!!
        // Must run before the factory is used, because the BookReaderViewModel it creates captures
        // bookId and chapterId.
        readIntent(intent)
        // One factory serves both view models: ReportingViewModel gets the book repository, and
        // any other class asked for gets a BookReaderViewModel for this book and chapter.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                ReportingViewModel::class.java -> ReportingViewModel(ServiceLocator.provideBookRepository())
                else -> BookReaderViewModel(bookId, chapterId)
            } as T
        }
        // ViewModelProvider keeps these across configuration changes, so the factory only runs
        // when no instance is held yet.
        mViewModel = ViewModelProvider(this, factory)[BookReaderViewModel::class.java]
        reportingViewModel = ViewModelProvider(this, factory)[ReportingViewModel::class.java]

        option = load(this)
        settingBuilder = SettingBuilder(option)
        // Registering as observer routes option changes to onConfigChanged.
        option.addObserver(this)
        mPageView.listener = this
        // The view has no size yet, so relayout falls back to the display size; onSizeChanged lays
        // the pages out again once the real size is known.
        mPageView.setSettings(settingBuilder)
        mPageView.setAnimatorRender(PreferenceManager.flipAnimation)
        mControllerView.setCallback(ReaderControlCallback(this))
        mControllerView.setSettingBuilder(settingBuilder)
        mControllerView.setFlipAnimation(PreferenceManager.flipAnimation)
        setupMenu()
        setupMissionToast()

        mIndexView.adapter = mAdapter
        mIndexView.onItemClickListener = ChapterItemClickListener(this)
        findViewById<View>(R.id.reader_index_sort)!!.setOnClickListener { DownloadViewSortToggle(this).invoke(Unit) }
        // The download entry waits for the download service (BookDownloadService), which is not in the build yet.
        mViewDownLoad.setOnClickListener { DownloadViewCheck(this).invoke(Unit) }
        mStatusLayout.setErrorListener(ReaderClickListener(this, 8))
        // The guide stub is inflated only when the reader opens for the first time, and a tap on
        // the guide hides it.
        showGuide = PreferenceManager.isFirstOpenReader()
        if (showGuide) {
            val guide = mGuideStubView.inflate()
            guide.setOnClickListener { it.visibility = View.GONE }
        }

        // The streams are subscribed before prepare() starts the first load, and the loading
        // indicator stays up until a handler hides it.
        observeViewModel()
        setLoadingVisible(true)
        mViewModel.prepare()
        reportingViewModel.actionReport()

        // ACTION_TIME_TICK arrives once a minute and only reaches receivers registered in code, as
        // here.
        registerReceiver(systemReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(Intent.ACTION_TIME_TICK)
        })
        // A local broadcast manager only delivers broadcasts sent inside this app.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
            .registerReceiver(reportReceiver, IntentFilter("elritix.intent.action.READ_REPORT"))
    }

    /** Book and chapter come from the extras, or from the route's path: /reader/{b}/{c}, /novel/read/{b}/{c}. */
    private fun readIntent(intent: Intent) {
        // Extras come first. A route path then overrides bookId and chapterId, and a missing or
        // non-numeric segment leaves the extra's value in place.
        bookId = intent.getIntExtra(EXTRA_BOOK_ID, 0)
        chapterId = intent.getIntExtra(EXTRA_CHAPTER_ID, 0)
        autoAddLibrary = intent.getBooleanExtra(EXTRA_AUTO_ADD, false)
        sourcePage = intent.getStringExtra(EXTRA_SOURCE_PAGE) ?: ""
        sourcePosition = intent.getStringExtra(EXTRA_SOURCE_POSITION)
        val segments = intent.data?.pathSegments ?: return
        // For /novel/read/12/345, start is the index of "read", so bookId becomes 12 and chapterId
        // 345.
        val start = segments.indexOfFirst { it == "reader" || it == "read" }
        if (start < 0) return
        segments.getOrNull(start + 1)?.toIntOrNull()?.let { bookId = it }
        segments.getOrNull(start + 2)?.toIntOrNull()?.let { chapterId = it }
        sourcePage = intent.data?.getQueryParameter("source") ?: sourcePage
    }

    private fun observeViewModel() {
        val main = AndroidSchedulers.mainThread()
        // Every subscription goes into disposables, which onDestroy disposes.
        disposables.add(mViewModel.bookSubject.observeOn(main).subscribe { EnsureSubscribeBook(this).invoke(it) })
        disposables.add(mViewModel.bookExtensionSubject.observeOn(main).subscribe { EnsureSubscribeBookExtension(this).invoke(it) })
        disposables.add(mViewModel.catalogSubject.observeOn(main).subscribe { EnsureSubscribeCatalog(this).invoke(it) })
        // Chapter text is handled in two steps: the first on a computation thread, away from the
        // main thread, and the second on the main thread with the result.
        disposables.add(mViewModel.chapterSubject
            .observeOn(Schedulers.computation())
            .doOnNext { EnsureSubscribeChapterReady1(this).invoke(it) }
            .observeOn(main)
            .subscribe { EnsureSubscribeChapterReady2(this).invoke(it) })
        disposables.add(mViewModel.catalogStateSubject.observeOn(main).subscribe { PageStateHandler(this).invoke(it) })
        // The filter runs on the emitting thread, before the switch to the main thread, so a
        // dropped read log never costs a main-thread hop.
        disposables.add(mViewModel.readLogSubject.filter { ReadLogFilter.invoke(it) }.observeOn(main)
            .subscribe { ReadLogDialogHandler(this).invoke(it) })
        disposables.add(mViewModel.subscribeIdsUpdated.observeOn(main).subscribe { SubscribeIdsHandler(this).invoke(Unit) })
        disposables.add(mViewModel.subscribeActions.observeOn(main).subscribe { SubscribeResultHandler(this).invoke(it) })
        disposables.add(mViewModel.subscribeInfoSubject.observeOn(main).subscribe { SubscriptionInfoHandler(this).invoke(it) })
        disposables.add(mViewModel.lockedChapters.observeOn(main).subscribe { onChapterLocked(it) })
        disposables.add(reportingViewModel.report.observeOn(main).subscribe { ReadReportHandler(this).invoke(it) })
        // A failed H5 config load goes to the empty error handler, so it neither crashes the
        // reader nor reaches InitConfigHandler.
        disposables.add(H5ConfigManager.load().observeOn(main).subscribe({ InitConfigHandler(this).invoke(it) }, {}))
    }

    private fun setupMenu() {
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's up arrow follows the same path as the back key, including the menu and
        // exit-dialog checks.
        mToolbar.setNavigationOnClickListener { onBackPressed() }
        // The number given to each ReaderClickListener picks its action; each of 0 to 8 is used
        // once in this class, with 8 on the error view.
        mMissionToastView.setOnClickListener(ReaderClickListener(this, 0))
        mBuyView.setOnClickListener(ReaderClickListener(this, 1))
        mCommentView.setOnClickListener(ReaderClickListener(this, 2))
        findViewById<View>(R.id.reader_menu_report)!!.setOnClickListener(ReaderClickListener(this, 3))
        val menu = LayoutInflater.from(this).inflate(R.layout.reader_popup_menu, null)
        menu.findViewById<View>(R.id.reader_menu_add_shelf)!!.setOnClickListener(ReaderClickListener(this, 4))
        menu.findViewById<View>(R.id.reader_menu_share)!!.setOnClickListener(ReaderClickListener(this, 5))
        menu.findViewById<View>(R.id.reader_menu_detail)!!.setOnClickListener(ReaderClickListener(this, 6))
        menu.findViewById<View>(R.id.reader_menu_gift)!!.setOnClickListener(ReaderClickListener(this, 7))
        // Being focusable, the popup takes key events and is dismissed by a touch outside it.
        popupView = PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupView.setOnDismissListener(ReaderDismissListener(this))
        val more = findViewById<View>(R.id.reader_menu_more)!!
        more.setOnClickListener { popupView.showAsDropDown(more) }
    }

    private fun setupMissionToast() {
        // With one value, animatorStart runs from the toast's current translation to 0, so it
        // slides back from wherever animatorEnd left it, at 600.
        animatorStart = ObjectAnimator.ofFloat(mMissionToastView, View.TRANSLATION_X, 0f).setDuration(300L)
        animatorEnd = ObjectAnimator.ofFloat(mMissionToastView, View.TRANSLATION_X, 0f, 600f).setDuration(300L)
    }

    fun setLoadingVisible(visible: Boolean) {
        mProgressIndicator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Asks a signed-out reader to sign in. */
    fun showDialog() {
        // The negative button only closes the dialog; the positive button opens sign-in.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.read_need_login_hint))
            .setNegativeButton(getString(R.string.cancel), null)
            .setPositiveButton(getString(R.string.confirm)) { _, _ -> LoginActivity.start(this) }
            .show()
    }

    /**
     * This is the same test PanelAnimatorListener uses before hiding the controller: no menu panel
     * is shown.
     */
    fun isMenuHidden(): Boolean = mControllerView.flags == 0

    /** Position of a chapter in the contents; 0 when it is not listed. */
    fun getChapterIndex(chapterId: Int): Int = mAdapter.items.indexOfFirst { it.chapterId == chapterId }.coerceAtLeast(0)

    /** Shows the download entry as the download service reports it for this book. */
    fun resetDownloadButton() {
        val status = 0
        mViewDownLoad.isClickable = status != 2
        mViewDownLoad.text = getString(
            when (status) {
                1 -> R.string.downloading
                2 -> R.string.download_complete
                else -> R.string.download
            }
        )
    }

    /** Loads the chapter that the reader is on again, for instance after a failure. */
    fun reloadChapter() {
        // The chapter still waiting to load wins over the current one. With neither, prepare()
        // starts the whole first load again.
        val id = if (pendingChapterId > 0) pendingChapterId else mViewModel.currentChapterId()
        if (id <= 0) {
            mViewModel.prepare()
            return
        }
        setLoadingVisible(true)
        // The position in the chapter is kept only when the page view already shows that same
        // chapter; otherwise loading starts from 0.
        mViewModel.loadChapter(id, if (mPageView.hasPages && mPageView.currentPage.chapterId == id) mPageView.currentPage.position.toLong() else 0L, false)
    }

    /** A priced chapter not bought yet: signed in, its price is asked for and the unlock dialog offered; signed out, sign-in is. */
    fun onChapterLocked(chapterId: Int) {
        setLoadingVisible(false)
        // Remembered so that reloadChapter tries this chapter again, for instance after it is
        // bought.
        pendingChapterId = chapterId
        // A user id above 0 means someone is signed in.
        if (ServiceLocator.currentUserId() > 0) mViewModel.requestSubscribeInfo(chapterId) else showDialog()
    }

    /** Opens a chapter that was just unlocked. */
    fun unlockChapter(chapterId: Int) {
        if (chapterId <= 0) return
        setLoadingVisible(true)
        // Drops any copy cached before the unlock, so loadChapter does not reuse it.
        mViewModel.chapterCache.remove(chapterId)
        mViewModel.loadChapter(chapterId, 0L, true)
    }

    /** Records the chapter now shown as where reading stands. */
    fun trackReadChapter(chapterId: Int) {
        mViewModel.markRead(chapterId)
        // The auto-unlock switch is offered only for VIP chapters. Setting it to autoBuy does not
        // echo back, because AutoSubscribeListener passes on only values that differ from autoBuy.
        mControllerView.setAutoSubscribeShow(mViewModel.getCurrentChapter().chapter.vip == 1)
        mControllerView.setAutoSubscribe(mViewModel.autoBuy)
    }

    /** Loads the chapters before and after the one shown, so turning into them needs no wait. */
    fun preloadNextChapter() {
        val chapter = mViewModel.getCurrentChapter().chapter
        // A neighbour id of 0 or below means there is none. A neighbour already held by the page
        // view is not loaded again; 1 and -1 tell the direction.
        if (chapter.next > 0 && mPageView.nextPage?.chapterId != chapter.next) mViewModel.preloadAdjacent(chapter.next, 1)
        if (chapter.previous > 0 && mPageView.prevPage?.chapterId != chapter.previous) mViewModel.preloadAdjacent(chapter.previous, -1)
    }

    /**
     * Offers to unlock several chapters from [chapterId] on (BatchSubscribeFragment); opened from the
     * unlock dialog ([fromDialog]) the reader loads that chapter again once they are unlocked.
     */
    fun showBatchSubscribe(chapterId: Int, fromDialog: Boolean, autoSubscribe: Boolean) {
        setLoadingVisible(false)
        val fragment = BatchSubscribeFragment()
        fragment.arguments = Bundle().apply {
            putInt("book_id", bookId)
            putInt("chapter_id", chapterId)
            // The type is 1 when the unlock is for auto-subscribe and 0 otherwise.
            putInt("type", if (autoSubscribe) 1 else 0)
        }
        fragment.readerLink = com.android.billingclient.api.f(fromDialog, chapterId, this)
        fragment.show(supportFragmentManager, "BatchSubscribeFragment")
    }

    fun reportUnlockAction(page: String, info: ChapterInfo, trigger: String) {
        showDialogForTrigger(page, info, trigger)
    }

    fun initWebView() {
        if (webView != null) return
        val view = WebView(this)
        view.settings.javaScriptEnabled = true
        view.webViewClient = ReaderWebViewClient(this, true)
        // The view is full width and a sixth of the display height, for example 320 px on a 1920
        // px tall display.
        customTouchView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, resources.displayMetrics.heightPixels / 6)
        customTouchView.visibility = View.VISIBLE
        webView = view
    }

    fun clearWebView() {
        webView?.let {
            // The view is taken out of its container before destroy(); the container is then
            // hidden.
            customTouchView.removeView(it)
            it.destroy()
        }
        webView = null
        customTouchView.visibility = View.GONE
    }

    fun startReportTimer(delay: Long) {
        // An earlier pending report is removed, so a restart never queues two.
        handler.removeCallbacks(reportTask)
        handler.postDelayed(reportTask, delay)
    }

    fun stopReportTimer() {
        handler.removeCallbacks(reportTask)
    }

    /** Hands the seconds read since the last report to the reading-time report. */
    private fun reportReadingTime() {
        // For example, readStartTime 10 000 and now 75 500 give 65 seconds, because integer
        // division drops the rest. The span then restarts at now.
        val now = System.currentTimeMillis()
        if (readStartTime > 0) {
            reportingViewModel.reportSubject.onNext(((now - readStartTime) / 1000).toInt())
        }
        readStartTime = now
    }

    /** Saves where reading stands: the chapter shown and the position in it. */
    private fun saveReadingPosition() {
        // Nothing is saved before the first chapter is shown.
        if (!mPageView.hasPages) return
        val pages = mPageView.currentPage
        mViewModel.saveReadProgress(pages.chapterId, pages.position, pages.title)
    }

    override fun onPageChanged(pages: ChapterPages) {
        // The progress is the page index out of the chapter's page count.
        mControllerView.setPageProgress(pages.pageIndex, pages.pageItems.size)
        mControllerView.setPageIndicator(pages.pages)
    }

    override fun onChapterChanged(pages: ChapterPages, direction: Int) {
        // Must come first: trackReadChapter and preloadNextChapter both read getCurrentChapter(),
        // which has to be the chapter just entered.
        mViewModel.setCurrentChapter(pages.chapterId)
        trackReadChapter(pages.chapterId)
        mAdapter.currentChapterId = pages.chapterId
        mAdapter.notifyDataSetChanged()
        saveReadingPosition()
        preloadNextChapter()
    }

    /**
     * A turn past the chapter's end (or start) found the neighbouring chapter not loaded: it is
     * loaded to be turned into; past the book's last chapter the end page opens. A drag reports
     * this on every move, so it is acted on once a second at most.
     */
    override fun onPageBlocked(direction: Int) {
        // Uptime does not jump when the wall clock is changed. Blocked at 5 000, a call at 5 600
        // is ignored and one at 6 000 is acted on.
        val now = SystemClock.uptimeMillis()
        if (!mPageView.hasPages || now - blockedAt < 1000L) return
        blockedAt = now
        val chapter = mViewModel.getCurrentChapter().chapter
        val target = if (direction > 0) chapter.next else chapter.previous
        if (target <= 0) {
            // At the book's last chapter, the turn clicks the controller's next button instead of
            // loading anything.
            if (direction > 0) mControllerView.findViewById<View>(R.id.reader_controller_next)!!.performClick()
            else ToastUtil.show(this, getString(R.string.read_chapter_start_hint))
            return
        }
        setLoadingVisible(true)
        mViewModel.preloadAdjacent(target, direction, true)
    }

    override fun onConfigChanged(themeChanged: Boolean, layoutChanged: Boolean, langChanged: Boolean) {
        // Whichever of the three flags is set, the options are saved and the pages laid out again;
        // the flags are not told apart.
        save(this, option)
        mPageView.relayout()
        // The indicator is taken from the pages laid out again, since their count may have
        // changed.
        mPageView.chapterPages?.let { mControllerView.setPageIndicator(it.pages) }
    }

    override fun onRewardSent(imageRes: Int) {
        mControllerView.hideFormatMenu()
    }

    override fun onBackPressed() {
        // An open menu is closed first, and that back goes no further.
        if (!isMenuHidden()) {
            mControllerView.hideFormatMenu()
            return
        }
        if (!noExitDialog && isReading) {
            // Both buttons share this listener. Cancelling the dialog by back or by touching
            // outside calls neither button, so the reader stays open.
            val listener = DialogInterface.OnClickListener { d, w -> onExitDialogClick(this, d, w) }
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialog_text_add_to_shelf))
                .setNegativeButton(getString(R.string.cancel), listener)
                .setPositiveButton(getString(R.string.add_to_bookshelf), listener)
                .show()
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // lastPosition is in seconds; for example, 60 schedules the next report 60 000 ms from
        // now.
        if (isReading) startReportTimer(lastPosition * 1000L)
        // The span restarts on resume, so time spent paused is not counted.
        readStartTime = System.currentTimeMillis()
        // Immersive mode is applied only when no menu is shown.
        if (isMenuHidden()) CommonUtils.setImmersiveMode(window.decorView)
    }

    override fun onPause() {
        super.onPause()
        // The span up to the pause is reported before the timer stops, so no reading time is lost.
        reportReadingTime()
        stopReportTimer()
        saveReadingPosition()
    }

    override fun onDestroy() {
        // Disposing first keeps handlers from running on the destroyed activity; passing null to
        // removeCallbacksAndMessages clears every pending post.
        disposables.dispose()
        handler.removeCallbacksAndMessages(null)
        unregisterReceiver(systemReceiver)
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(reportReceiver)
        clearWebView()
        super.onDestroy()
    }

    companion object {
        /**
         * These keys are shared by createIntent, which writes them, and readIntent, which reads
         * them.
         */
        const val EXTRA_BOOK_ID = "book_id"
        const val EXTRA_CHAPTER_ID = "chapter_id"
        const val EXTRA_AUTO_ADD = "auto_add"
        const val EXTRA_SOURCE_PAGE = "source_page"
        const val EXTRA_SOURCE_POSITION = "source_position"

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            bookId: Int,
            chapterId: Int = 0,
            autoAddLibrary: Boolean = false,
            sourcePage: String = "",
            sourcePosition: String? = null,
        ): Intent = Intent(context, ReaderActivity::class.java)
            .putExtra(EXTRA_BOOK_ID, bookId)
            .putExtra(EXTRA_CHAPTER_ID, chapterId)
            .putExtra(EXTRA_AUTO_ADD, autoAddLibrary)
            .putExtra(EXTRA_SOURCE_PAGE, sourcePage)
            .putExtra(EXTRA_SOURCE_POSITION, sourcePosition)

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, bookId: Int, chapterId: Int = 0, autoAddLibrary: Boolean = false) {
            // start passes no source, so readIntent reads sourcePage as an empty string and
            // sourcePosition as null.
            context.startActivity(createIntent(context, bookId, chapterId, autoAddLibrary))
        }

        /** The exit dialog: its positive button adds the book to the library; either way the reader closes. */
        @JvmStatic
        fun onExitDialogClick(activity: ReaderActivity, dialog: DialogInterface, which: Int) {
            // Only the positive button adds the book to the library.
            if (which == DialogInterface.BUTTON_POSITIVE) activity.mViewModel.addToLibrary()
            dialog.dismiss()
            // Set before finish(), so a back pressed while closing does not show the dialog again.
            activity.noExitDialog = true
            activity.finish()
        }

        @JvmStatic
        fun updateDownloadButton(activity: ReaderActivity) = activity.resetDownloadButton()
    }
}
