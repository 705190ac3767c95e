/*
 * Shows the end-of-book page. It reads the book id from the intent, builds an EndPageViewModel
 * that starts loading at once, binds the views, and subscribes to four view-model subjects on the
 * main thread, routing each to an EndPageEventHandler with its own index from 0 to 3. bindBook
 * fills the header and chapter list from a BookInfo, then reloads the shelf, whose lists return
 * through the view model's stateSubject. The subscriptions made in onCreate are kept in
 * disposables and ended in onDestroy.
 */
package com.evbetor.app.ui.reader.endpage

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evbetor.app.ui.bookdetail.BookDetailItemDecoration
import com.evbetor.app.widget.StatusLayout
import com.velverel.app.ui.BaseActivity
import com.evbetor.app.ui.reader.endpage.EndPageCallback as EndPageFunctionWrapper
import com.evbetor.app.ui.reader.endpage.EndPageEventHandler as EndPageEventConsumer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.data.util.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import model.BookInfo
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers

open class EndPageActivity : BaseActivity() {

    var bookId = 0

    lateinit var toolbar: Toolbar
    lateinit var toStoreView: View
    lateinit var bookNameText: TextView
    lateinit var bookContentList: RecyclerView
    lateinit var bookCoverImage: ImageView
    lateinit var changeView: View
    lateinit var changeImageView: View
    lateinit var addShelfView: TextView
    lateinit var bookSubclassText: TextView
    lateinit var bookReadNumText: TextView
    lateinit var recommendText: TextView
    lateinit var statusLayout: StatusLayout

    lateinit var bookBadgeText: TextView
    lateinit var bookStatusText: TextView
    lateinit var vipTagView: View

    lateinit var viewModel: EndPageViewModel

    var selectedIndex = 0

    @JvmField val pendingItems = ArrayList<BookInfo>()

    lateinit var contentListAdapter: EndPageContentListAdapter

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.endend_page_act)

        // The id is -1 when the launching intent has no "book_id" extra, and the view model
        // receives that value unchanged.
        bookId = intent.getIntExtra("book_id", -1)
        // The view model is created and loadData is called before any view lookup, so the
        // listeners and subscriptions below attach after loading has begun.
        viewModel = EndPageViewModel(
            ServiceLocator.provideUserRepository(),
            bookId,
            ServiceLocator.provideBookRepository(),
            ServiceLocator.provideRecommendRepository()
        ).apply {
            loadData()
        }

        toolbar = findViewById(R.id.end_page_toolbar)
        toStoreView = findViewById(R.id.end_page_to_store)
        bookBadgeText = findViewById(R.id.end_page_book_badge)
        bookNameText = findViewById(R.id.end_page_book_name)
        bookContentList = findViewById(R.id.end_page_book_content_list)
        bookSubclassText = findViewById(R.id.end_page_book_subclass)
        bookStatusText = findViewById(R.id.end_page_book_status)
        bookCoverImage = findViewById(R.id.end_page_book_cover)
        bookReadNumText = findViewById(R.id.end_page_book_read_num)
        recommendText = findViewById(R.id.end_page_recommend_text)
        changeView = findViewById(R.id.end_page_change)
        addShelfView = findViewById(R.id.end_page_add_shelf)
        statusLayout = findViewById(R.id.end_page_list_status)
        changeImageView = findViewById(R.id.end_page_change_img)
        vipTagView = findViewById(R.id.store_item_vip_tag)

        // Each row is inflated from item_end_page_content, and the adapter uses chapter ids as
        // item ids.
        contentListAdapter = EndPageContentListAdapter(R.layout.item_end_page_content)
        bookContentList.layoutManager = LinearLayoutManager(this)
        bookContentList.isFocusable = false
        bookContentList.isNestedScrollingEnabled = false
        bookContentList.addItemDecoration(BookDetailItemDecoration(4))
        bookContentList.adapter = contentListAdapter

        // All five click sources use the same listener class, told apart only by the index passed
        // here.
        toolbar.setNavigationOnClickListener(EndPageClickListener(this, 0))
        toStoreView.setOnClickListener(EndPageClickListener(this, 1))
        addShelfView.setOnClickListener(EndPageClickListener(this, 2))
        changeView.setOnClickListener(EndPageClickListener(this, 3))
        statusLayout.setErrorListener(EndPageClickListener(this, 4))

        // Functions.ON_ERROR_MISSING is RxJava's handler for errors with no consumer, and it
        // reports them as OnErrorNotImplementedException.
        val onError = Functions.ON_ERROR_MISSING
        val onComplete = Functions.EMPTY_ACTION

        val endPageSubject = viewModel.endPageSubject
        // hide() stops the activity from reaching the subject itself, and observeOn moves delivery
        // to the main thread so the handlers can touch views.
        disposables.add(
            endPageSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(EndPageEventConsumer(this, 0), onError, onComplete)
        )
        val userSubject = viewModel.userSubject
        disposables.add(
            userSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(EndPageEventConsumer(this, 1), onError, onComplete)
        )
        val loadingSubject = viewModel.loadingSubject
        disposables.add(
            loadingSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(EndPageEventConsumer(this, 2), onError, onComplete)
        )

        val stateSubject = viewModel.stateSubject
        val shelfState = stateSubject.hide().observeOn(AndroidSchedulers.mainThread())
        // Items are handled in doOnNext and subscribe() is called without arguments, so errors on
        // this stream have no handler of their own.
        disposables.add(shelfState.doOnNext(EndPageEventConsumer(this, 3)).doOnComplete(onComplete).subscribe())
    }

    public final override fun onDestroy() {
        super.onDestroy()
        viewModel.b()
        // Ends the four subscriptions made in onCreate.
        disposables.dispose()
    }

    /**
     * Holds the last book passed to bindBook and stays null until the first one arrives.
     */
    @JvmField var endPageBook: BookInfo? = null

    /**
     * Overwrites every header view, the chapter list and endPageBook with the given book, then
     * asks for the shelf again.
     */
    fun bindBook(result: BookInfo) {
        // The change button shows only when there is more than one batch: a batchCount of 0 or 1
        // hides it, and 2 shows it.
        if (result.batchCount <= 1) {
            changeView.visibility = View.GONE
        } else {
            changeView.visibility = View.VISIBLE
        }
        changeImageView.clearAnimation()
        endPageBook = result
        // Add-to-shelf is enabled again for each bound book, and the shelf reload below supplies
        // its state.
        addShelfView.isEnabled = true
        contentListAdapter.setNewData(result.chapters)
        bookReadNumText.text = String.format(getString(R.string.end_page_read_num), result.readNum)
        bookNameText.text = result.name
        bookSubclassText.text = result.subclassName
        recommendText.text = result.recommendText

        // An empty badge hides the badge view instead of showing blank text.
        val badge = result.badge
        if (badge.isEmpty()) {
            bookBadgeText.visibility = View.GONE
        } else {
            bookBadgeText.text = badge
            bookBadgeText.visibility = View.VISIBLE
        }
        // The tag shows only when vip is 1, and any other value hides it.
        if (result.vip == 1) {
            vipTagView.visibility = View.VISIBLE
        } else {
            vipTagView.visibility = View.GONE
        }
        // With no cover the image view keeps what it already shows, and a failed load falls back
        // to the placeholder.
        result.cover?.run {
            Glide.with(this@EndPageActivity).load(url)
                .placeholder(R.drawable.place_holder_cover).error(R.drawable.place_holder_cover)
                .transition(DrawableTransitionOptions.withCrossFade()).into(bookCoverImage)
        }

        // Reload the shelf so the add-to-shelf state can be refreshed
        val shelfBooks = viewModel.bookRepo.bookshelf()
        // Each shelf list goes to the view model's stateSubject, which onCreate hands to the
        // handler with index 3.
        val onShelfBooks = EndPageViewModelGetBookShelfDisposable1(viewModel)
        val doOnShelfBooks = EndPageFunctionWrapper(6, onShelfBooks)
        val onComplete = Functions.EMPTY_ACTION
        // This subscription goes to the view model rather than to the activity's disposables, and
        // because subscribe() has no arguments its errors have no handler of their own.
        viewModel.a(shelfBooks.doOnNext(doOnShelfBooks).doOnComplete(onComplete).subscribe())
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
