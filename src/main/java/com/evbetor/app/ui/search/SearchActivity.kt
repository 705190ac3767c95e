/*
 * Runs keyword search for a section. onCreate reads the section and an optional linked keyword,
 * puts a hint fragment in the container, and routes text changes and editor actions to
 * SearchConsumer instances. search puts a SearchResultFragment on the back stack for the first
 * non-blank keyword. Later keywords go to that fragment as a SearchEvent on EventBus, and blank
 * text pops back. HistoryEvent messages refill the field and search through searchViewModel, while
 * focus, touch and back handling keep the cancel button and keyboard in step.
 */
package com.evbetor.app.ui.search

import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import android.graphics.Rect
import org.greenrobot.eventbus.EventBus

import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxbinding3.widget.textChanges
import com.evbetor.app.util.CommonUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.BaseActivity

import app.data.util.ServiceLocator
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers as SchedulerProvider
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import net.lorrefen.sxyd.app.R

class SearchActivity : BaseActivity() {
    lateinit var searchView: EditText
    lateinit var toolbar: Toolbar
    lateinit var searchViewCancel: View
    /**
     * Section handed to the view model and the hint fragment; starts at 1 and may be replaced by
     * the intent extra, then by the link.
     */
    var section = 1
    lateinit var searchViewModel: SearchResultViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cqsc_activity_search)
        section = intent.getIntExtra("section", 1)
        searchView = findViewById(R.id.search_view)
        val uri = intent.data
        // Link parameters are read only when the intent carries a data URI; a link without a
        // keyword leaves the field empty.
        if (uri != null) {
            val searchText = uri.getQueryParameter("keyword")
            // A link's section, when present, overrides the extra. A section parameter that is
            // not numeric makes parseInt throw.
            uri.getQueryParameter("section")?.let { section = Integer.parseInt(it) }
            if (searchText != null) {
                // The text is set before the textChanges subscription below, and RxBinding emits
                // the current text on subscribe, so a linked keyword reaches the consumers without
                // typing.
                searchView.setText(searchText)
            }
        }
        // Built only after the section is final, so a link's section is the one the view model
        // gets.
        searchViewModel = SearchResultViewModel(ServiceLocator.provideSearchRepository(), section)
        toolbar = findViewById(R.id.toolbar)
        searchViewCancel = findViewById(R.id.search_view_cancel)
        searchViewCancel.setOnClickListener { searchView.setText("") }
        searchView.requestFocus()

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Text changes are handled once right away and once after the debounce
        disposables.add(
            searchView.textChanges()
                .doOnNext(SearchConsumer(this, 0))
                .debounce(500, TimeUnit.MILLISECONDS, SchedulerProvider.mainThread())
                .subscribe(SearchConsumer(this, 1))
        )

        // The lambda's result tells RxBinding whether to consume the editor action; accepted
        // actions are debounced 600 ms on the computation scheduler, so observeOn brings delivery
        // back to the main thread.
        disposables.add(
            searchView.editorActions { SearchTypeFilter().invoke(it) as Boolean }
                .debounce(600, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(SearchConsumer(this, 2))
        )

        // The cancel button shows only while the field holds focus; search also reveals it for
        // non-blank text.
        searchView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                searchViewCancel.visibility = View.VISIBLE
            } else {
                searchViewCancel.visibility = View.GONE
            }
        }
        val supportFragmentManager = supportFragmentManager
        val searchHintFragment = supportFragmentManager.findFragmentByTag(SearchHintFragment.CLASS_NAME)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // A hint fragment the manager already holds is reattached rather than replaced, and it
        // keeps its original section argument.
        if (searchHintFragment == null) {
            val fragment = SearchHintFragment()
            val args = Bundle()
            args.putInt("section", section)
            fragment.arguments = args
            fragmentTransaction.replace(
                net.lorrefen.sxyd.app.R.id.container, fragment,
                SearchHintFragment.CLASS_NAME
            )
        } else {
            fragmentTransaction.attach(searchHintFragment)
        }
        fragmentTransaction.commit()
        // Registering last means onHistoryEvent cannot run before searchViewModel and the views
        // are assigned.
        EventBus.getDefault().register(this)
    }

    /**
     * The trim drops every char up to a space, control characters included. Example: "  cat "
     * becomes "cat" and opens or updates results, while "   " becomes empty and pops the back
     * stack back to the hint fragment.
     */
    fun search(text: CharSequence) {
        val supportFragmentManager = supportFragmentManager
        if (text.toString().trim { it <= ' ' }.isNotEmpty()) {
            searchViewCancel!!.visibility = View.VISIBLE
            val searchResultFragment = supportFragmentManager.findFragmentByTag("com.evbetor.app.ui.search.d")
            // The first non-blank keyword creates the result fragment with args_keyword. Later
            // keywords reuse it through the bus, which it hears only while resumed.
            if (searchResultFragment == null) {
                val transaction = supportFragmentManager.beginTransaction()
                val fragment = SearchResultFragment()
                val args = Bundle(1)
                args.putString("args_keyword", text.toString())
                fragment.arguments = args
                transaction.replace(
                    net.lorrefen.sxyd.app.R.id.container,
                    fragment,
                    "com.evbetor.app.ui.search.d"
                )
                transaction.addToBackStack("com.evbetor.app.ui.search.d")
                transaction.commit()
            } else {
                EventBus.getDefault().post(SearchEvent.KEYWORD.setKeyword(text))
            }
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * One enum constant serves as a reusable event: each setKeyword overwrites the shared keyword
     * and returns the same instance, so readers see the latest keyword.
     */
    enum class SearchEvent {
        KEYWORD;

        private var keyword: String? = null

        fun getKeyword(): String? {
            return keyword
        }

        fun setKeyword(keyword: CharSequence): SearchEvent {
            this.keyword = keyword.toString()
            return this
        }
    }

    /**
     * Same reusable pattern as SearchEvent, consumed by onHistoryEvent.
     */
    enum class HistoryEvent {
        EVENT;

        private var keyword: String? = null

        fun getKeyword(): String? {
            return keyword
        }

        fun setKeyword(keyword: CharSequence): HistoryEvent {
            this.keyword = keyword.toString()
            return this
        }
    }

    /**
     * On a finger lift while the field is focused, this finds the direct decor child under the
     * touch and may clear focus, which hides the cancel button; super always receives the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP && searchView!!.isFocused) {
            val v = childAt(window.decorView as ViewGroup, ev.x.toInt(), ev.y.toInt())
            if (v !== searchView || v !== searchViewCancel) {
                searchView!!.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * super runs first, so the back stack pops or the activity finishes before the field is
     * cleared; clearing the text also feeds the text-change pipeline.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        searchView!!.setText("")
        searchViewCancel!!.callOnClick()
    }

    /**
     * Pairs with the register at the end of onCreate; disposing stops debounced callbacks from
     * reaching the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        disposables.dispose()
    }

    /**
     * The field takes focus in onCreate, so on a normal start this passes true to toggleSoftInput.
     */
    override fun onResume() {
        super.onResume()
        if (searchView!!.isFocused) {
            CommonUtils.toggleSoftInput(searchView!!, true)
        }
    }

    /**
     * The home item goes through onBackPressed, yet super is still called and its result returned
     * after the click is tracked.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        val res = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return res
    }

    /**
     * setText also drives the text-change consumers. The cursor goes to the end, and a null
     * keyword throws at the !! calls.
     */
    @EventSubscriber
    fun onHistoryEvent(event: HistoryEvent) {
        searchView.setText(event.getKeyword())
        searchView.setSelection(event.getKeyword()!!.length)
        searchViewModel.search(event.getKeyword()!!)
    }

    companion object {
        const val INITIAL_SECTION = 0

        /** The first child of [parent], in index order, whose drawing rect holds the point. */
        fun childAt(parent: ViewGroup, x: Int, y: Int): View? {
            // Only direct children are checked. Example: a child at x=100, y=200 sized 50x40 with
            // no scroll gives rect (100,200)-(150,240), so point (120,210) matches and (160,210)
            // does not.
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val childRect = Rect()
                child.getDrawingRect(childRect)
                childRect.offset(child.x.toInt(), child.y.toInt())
                if (childRect.contains(x, y)) return child
            }
            return null
        }
    }
}
