/*
 * Shows a book's chapter catalog with a sort toggle and a download button, and keeps both in step
 * with the view model and the download service. onCreate binds the download service, reads the
 * book extras, shows a loading dialog and wires the click streams. It then creates the view model
 * and subscribes to its subjects, and each subject's values reach the screen on the main thread
 * through a BookIndexConsumer chosen by type number. onResume re-requests subscription and
 * local-chapter data, and onDestroy disposes the subscriptions, detaches the progress listener and
 * unbinds the service.
 */
package com.evbetor.app.ui.bookdetail.index

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding2.view.clicks
import com.android.billingclient.api.e0_2
import com.facebook.appevents.l_2
import com.evbetor.app.service.BookDownloadService
import com.evbetor.app.service.DownloadBinder
import com.evbetor.app.ui.bookdetail.BookDetailProgressTask
import com.evbetor.app.util.CommonUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.BaseActivity
import com.velverel.app.ui.vip.LoadingDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import butterknife.ButterKnife
import app.data.util.ServiceLocator
import model.BookInfo as Book
import net.lorrefen.sxyd.app.R
import java.util.ArrayList
import java.util.Locale

class BookIndexActivity : BaseActivity() {

    init {
        val locale = Locale.TAIWAN
    }

    /**
     * Created and shown in onCreate before any data arrives. It is dismissed by the first catalog
     * emission, or by the login check when the user is not logged in.
     */
    lateinit var loadingDialog: LoadingDialog
    /**
     * Stays 0 until onCreate reads the "book_id" extra, which falls back to -1 when the extra is
     * absent; onResume skips its requests for -1.
     */
    var bookId = 0
    var bookName: String? = ""
    var bookType: String? = ""
    /**
     * Kept as text and parsed with Integer.valueOf wherever the count label is built, so it must
     * hold a decimal integer such as "120".
     */
    var bookChapterCount: String? = ""
    /**
     * Filled by the Book values that the view model pushes through subscriptionSubject after
     * loading the book.
     */
    var catalogInfo: Book? = null

    lateinit var titleView: TextView
    lateinit var typeView: TextView
    lateinit var chapterCountView: TextView
    lateinit var bookListView: ListView
    lateinit var sortLayout: LinearLayout
    lateinit var downloadButton: TextView
    lateinit var sortIcon: ImageView
    lateinit var downloadProgress: ProgressBar
    lateinit var toolbar: Toolbar
    lateinit var sortText: TextView

    /**
     * Its items list is shared: BookIndexConsumer and CatalogItemClickListener read and mutate it
     * directly and then ask for a redraw.
     */
    lateinit var adapter: CatalogAdapter
    lateinit var viewModel: BookIndexViewModel

    /**
     * Null until the service connection supplies it; refreshDownloadButton needs it set, while
     * onDestroy tolerates null.
     */
    var downloadBinder: DownloadBinder? = null
    val serviceConnection = e0_2(this, 2)
    /**
     * Removed from the binder under bookId in onDestroy.
     */
    val downloadListener = BookDetailProgressTask(this, 1)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_index)
        // BookIndexActivity_ViewBinding sets the views below by their fixed ids.
        ButterKnife.bind(this)

        // Binding with BIND_AUTO_CREATE starts the service if needed; the matching unbindService
        // is in onDestroy.
        val bindIntent = Intent(this, BookDownloadService::class.java)
        bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE)

        bookId = intent.getIntExtra("book_id", -1)
        bookName = intent.getStringExtra("book_name")
        bookType = intent.getStringExtra("book_type")
        bookChapterCount = intent.getStringExtra("book_num_chapter")
        toolbar.setNavigationOnClickListener(BookIndexClickListener(this, 0))

        // Each label goes through CommonUtils.convertChinese; onResume repeats the same four
        // assignments, so the labels are rebuilt whenever the screen returns.
        toolbar.title = CommonUtils.convertChinese(getString(R.string.title_directory))
        titleView.text = CommonUtils.convertChinese(bookName)
        typeView.text = CommonUtils.convertChinese(bookType)
        // Example: a chapter count extra of "120" becomes Integer 120 and is placed into the
        // reader_boook_count format string.
        chapterCountView.text = CommonUtils.convertChinese(
                String.format(getString(R.string.reader_boook_count), Integer.valueOf(bookChapterCount)))

        loadingDialog = LoadingDialog(this)
        loadingDialog.setCanceledOnTouchOutside(false)
        loadingDialog.show()

        // Stays disabled here; refreshDownloadButton is the only code in view that enables it,
        // based on the binder's status.
        downloadButton.isEnabled = false

        // Each sort-row tap goes to consumer type 0, which reverses the rows, the label and the
        // icon.
        sortLayout.clicks().observeOn(AndroidSchedulers.mainThread()).doOnNext(BookIndexConsumer(this, 0)).subscribe()

        // only logged-in users get past the check to the download dialog
        val downloadClicks = downloadButton.clicks().observeOn(AndroidSchedulers.mainThread())
                .filter(BookIndexConsumer(this, 5))
        // Type 5 acts as the predicate and type 6 as the handler; a logged-out tap shows a toast
        // and opens LoginActivity instead.
        downloadClicks.doOnNext(BookIndexConsumer(this, 6)).subscribe()

        // Starts empty; the catalog emission fills it.
        adapter = CatalogAdapter(this, ArrayList())
        bookListView.adapter = adapter

        val userRepo = ServiceLocator.provideUserRepository()
        val bookRepo = ServiceLocator.provideBookRepository()
        // The view model is created only after the adapter exists, because its results are applied
        // to the adapter.
        viewModel = BookIndexViewModel(bookId, bookRepo, userRepo)
        // Both calls start asynchronous work whose results come back through the subjects
        // subscribed below.
        viewModel.observerUser()
        viewModel.observerBook()

        val dataSubject = viewModel.dataSubject
        val dataSource = dataSubject.hide().observeOn(AndroidSchedulers.mainThread())
        // Every catalog emission dismisses the loading dialog first (type 7), including the empty
        // list sent when loading fails.
        val dismissed = dataSource.doOnNext(BookIndexConsumer(this, 7))
        // An empty list stops here: the previous rows stay in place and no local-chapter request
        // is made.
        val filtered = dismissed.filter { it.isNotEmpty() }
        // Type 8 asks for the locally held chapter ids before type 9 refills the rows. That reply
        // arrives later on the main thread through buySubject, so its highlighting lands on the
        // refilled rows.
        val refreshed = filtered.doOnNext(BookIndexConsumer(this, 8))
        val defaultError = Functions.ON_ERROR_MISSING
        disposables.add(refreshed.subscribe(BookIndexConsumer(this, 9), defaultError))

        val loginSubject = viewModel.loginSubject
        val loginSource = loginSubject.hide().observeOn(AndroidSchedulers.mainThread())
        // BookSubscription values, which carry unlocked chapter ids and the whole-book flag, go to
        // type 1, which updates the lock icons.
        disposables.add(loginSource.doOnNext(BookIndexConsumer(this, 1)).subscribe())

        val subscriptionSource = viewModel.subscriptionSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
        // Book values go to type 2, which stores them in catalogInfo.
        disposables.add(subscriptionSource.doOnNext(BookIndexConsumer(this, 2)).subscribe())

        val buySubject = viewModel.buySubject
        val buySource = buySubject.hide().observeOn(AndroidSchedulers.mainThread())
        // Arrays of chapter id strings go to type 3, which highlights the matching rows.
        disposables.add(buySource.subscribe(BookIndexConsumer(this, 3), defaultError))

        // A row tap opens the reader, or opens the login screen for a VIP chapter when no user id
        // is set.
        bookListView.setOnItemClickListener(CatalogItemClickListener(this))

        val downloadStateSubject = viewModel.downloadStateSubject
        val downloadStateSource = downloadStateSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
        // ShelfBook values go to type 4, which marks the record's chapter as the current row.
        disposables.add(downloadStateSource.doOnNext(BookIndexConsumer(this, 4)).subscribe())
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.b()
        disposables.dispose()
        // The null check covers a connection that never delivered a binder; the listener is
        // removed before the connection is unbound.
        downloadBinder?.removeListener(bookId, downloadListener)
        unbindService(serviceConnection)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home also runs the superclass handler and the tracking call below, and the superclass
        // result is what gets returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        val menuItem = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return menuItem
    }

    override fun onResume() {
        super.onResume()
        // -1 means the book_id extra was missing, so no requests are made.
        if (bookId != -1) {
            // Requesting again on every resume refreshes unlocks and highlights when the user
            // comes back, for example from LoginActivity or the reader.
            viewModel.requestSubscriptionIds()
            viewModel.requestLocalChapters()
        }
        if (l_2.e == "zh-cn") {
            val locale = Locale.CHINA
        } else {
            val locale = Locale.TAIWAN
        }

        // Redraws the rows and reapplies the converted labels, matching what onCreate set.
        adapter.notifyDataSetChanged()
        toolbar.title = CommonUtils.convertChinese(getString(R.string.title_directory))
        titleView.text = CommonUtils.convertChinese(bookName)
        typeView.text = CommonUtils.convertChinese(bookType)
        chapterCountView.text = CommonUtils.convertChinese(
                String.format(getString(R.string.reader_boook_count), Integer.valueOf(bookChapterCount)))
    }

    companion object {
        const val EMPTY_ARG = 0

        @JvmStatic
        fun start(context: Context, bookName: String?, bookType: String?, bookId: Int, chapterCount: String?) {
            val starter = Intent(context, BookIndexActivity::class.java)
            starter.putExtra("book_id", bookId)
            starter.putExtra("book_name", bookName)
            starter.putExtra("book_type", bookType)
            starter.putExtra("book_num_chapter", chapterCount)
            context.startActivity(starter)
        }

        @JvmStatic
        fun refreshDownloadButton(activity: BookIndexActivity) {
            // A status of 1 counts as downloading: the button is disabled and relabelled. Any
            // other status re-enables it with the download label. The !! throws if no binder has
            // been delivered yet.
            if (activity.downloadBinder!!.getStatus(activity.bookId) == 1) {
                activity.downloadButton.isEnabled = false
                activity.downloadButton.text = activity.getString(R.string.downloading)
            } else {
                activity.downloadButton.isEnabled = true
                activity.downloadButton.text = activity.getString(R.string.download)
            }
        }
    }
}
