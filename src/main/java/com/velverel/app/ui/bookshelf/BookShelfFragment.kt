/*
 * Hosts a bookshelf screen with two pages in a ViewPager: page 0 is the shelf and page 1 is the
 * reading log, each shown under a custom-styled tab. A toolbar edit item turns edit mode on or
 * off. The fragment then pushes that mode into the visible page's adapter and shows or hides a bar
 * with select-all and delete buttons. Three pieces of state work together across the menu handler,
 * onClick and the tab listener: isEditing, the select-all flag kept in allChoseView's tag, and
 * each adapter's selectedIds. refresh is forwarded to whichever page is visible.
 */
package com.velverel.app.ui.bookshelf

import account.AccountFlags
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.evbetor.app.ui.MainActivity
import com.evbetor.app.ui.Refreshable
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.BasePageFragment
import com.velverel.app.ui.accountcenter.AccountCenterViewModel
import com.velverel.app.ui.bookshelf.readlog.ReadLogAdapter
import com.velverel.app.ui.bookshelf.readlog.ReadLogFragment
import com.velverel.app.ui.bookshelf.shelf.ShelfFragment
import app.data.util.ServiceLocator
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.sxyd.app.R
import util.StatusBarUtils

/**
 * Acts as the click listener for the select-all and delete buttons, and as a Refreshable that
 * delegates to the current page.
 */
class BookShelfFragment : BasePageFragment(), View.OnClickListener, Refreshable {

    private lateinit var tabLayout: TabLayout
    /**
     * viewPager and adapter are not private, so code outside this class, such as
     * BookShelfTabListener, can reach them.
     */
    lateinit var viewPager: ViewPager
    private lateinit var toolbar: Toolbar
    private lateinit var contentLayout: LinearLayout

    lateinit var adapter: BookShelfPagerAdapter
    private var rootView: View? = null

    /**
     * The action bar holding allChoseView and deleteChoseView is visible only while isEditing is
     * true.
     */
    var groupActionView: ConstraintLayout? = null
    var allChoseView: TextView? = null
    private var deleteChoseView: TextView? = null
    /**
     * This is one edit flag shared by both pages. The edit menu item flips it, and a successful
     * delete sets it back to false.
     */
    var isEditing: Boolean = false
    var edit: MenuItem? = null

    var mainActivity: MainActivity? = null

    private val userCenterViewModel by lazy {
        AccountCenterViewModel(ServiceLocator.userRepository(), ServiceLocator.actRepository())
    }

    override fun getPageName(): String = "bookshelf"

    /**
     * Created together with the view and cleared in onDestroyView.
     */
    private var disposables : CompositeDisposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onDestroyView sets rootView to null, so each new view lifecycle inflates and wires
        // everything again rather than reusing the old view.
        if (rootView == null) {
            val contentView = inflater.inflate(R.layout.ts_bookshelf_frag, container, false)
            // The cast requires the host to be MainActivity; any other host throws
            // ClassCastException here.
            mainActivity = activity as MainActivity

            tabLayout = contentView.findViewById(R.id.shelf_tab)
            tabLayout.tabRippleColor = ColorStateList.valueOf(resources.getColor(R.color.white_see_no))
            viewPager = contentView.findViewById(R.id.bookshelf_shelf_viewpager)
            toolbar = contentView.findViewById(R.id.toolbar)
            contentLayout = contentView.findViewById(R.id.ll_conetnt)
            groupActionView = contentView.findViewById(R.id.groupActionView)
            allChoseView = contentView.findViewById(R.id.allChose)
            deleteChoseView = contentView.findViewById(R.id.deleteChose)
            // The tag holds the select-all state as a Boolean. It must be set before any click
            // because onClick casts it with as Boolean, and a null tag would throw.
            allChoseView!!.tag = false
            allChoseView?.setOnClickListener(this)
            deleteChoseView?.setOnClickListener(this)
            val attrs = intArrayOf(android.R.attr.windowTranslucentStatus)
            // Reads the windowTranslucentStatus theme attribute. When it is true, content draws
            // under the status bar, so the top margin is the status bar height; otherwise the
            // margin is 0.
            fun getStatusBarPadding(): Int {
                val typedArray = requireContext().obtainStyledAttributes(attrs)
                val windowTranslucentStatus = typedArray.getBoolean(0, false)
                typedArray.recycle()
                return if (windowTranslucentStatus) StatusBarUtils.getStatusBarHeight() else 0
            }

            // This cast assumes contentLayout sits directly inside a FrameLayout.
            val layoutParam = contentLayout.layoutParams as FrameLayout.LayoutParams
            layoutParam.topMargin = getStatusBarPadding()
            contentLayout.layoutParams = layoutParam

            // Linking before the adapter is set still works, because TabLayout fills its tabs once
            // the pager receives an adapter. Passing false for autoRefresh means later data
            // changes do not rebuild the tabs and wipe the custom views set below.
            tabLayout.setupWithViewPager(viewPager, false)
            // The order of these titles fixes the page indexes: 0 is the shelf and 1 is the read
            // log. Every ShelfFragment and ReadLogFragment cast in this class relies on that
            // order.
            val list = arrayListOf<CharSequence>(getString(R.string.page_shelf_title), getString(R.string.page_read_log_title))
            adapter = BookShelfPagerAdapter(childFragmentManager, list)
            viewPager.adapter = adapter
            // With only two pages, a limit of 2 keeps both pages attached at all times.
            viewPager.offscreenPageLimit = 2

            // 为tab注入自定义view
            for (i in 0 until adapter.titles.size) {
                val tab: TabLayout.Tab? = tabLayout.getTabAt(i)
                if (tab != null) {
                    val customView = tab.setCustomView(R.layout.ts_item_shelf_tab)
                    customView.customView?.let {
                        val tabText = it.findViewById<TextView>(R.id.tab_text)
                        // Page 0 opens as the selected tab, so it gets the selected style (18sp,
                        // bold, accent colour); page 1 gets 14sp, normal weight and grey.
                        if (i == 0) {
                            tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
                            tabText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                            tabText.setTextColor(Color.parseColor("#FF7081"))
                        } else {
                            tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                            tabText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                            tabText.setTextColor(Color.parseColor("#666666"))
                        }
                        tabText.text = adapter.titles[i]
                    }
                }
            }
            tabLayout.addOnTabSelectedListener(BookShelfTabListener(this))
            toolbar.inflateMenu(R.menu.book_shelf)
            toolbar.menu.getItem(0)
            // The edit item is the third item (index 2) of the book_shelf menu, and the handler
            // matches clicks against its id.
            edit = toolbar.menu.getItem(2)
            // Returns true only for the edit item. Every other item returns false, which leaves it
            // unconsumed here.
            toolbar.setOnMenuItemClickListener {
                if (it.itemId == edit!!.itemId) {
                    isEditing = !isEditing
                    if (isEditing) {
                        edit!!.setIcon(R.drawable.ic_shelf_editing)
                        groupActionView!!.visibility = View.VISIBLE
                        // A select-all left from the last session is reset, as the tab listener does.
                        if (allChoseView!!.tag == true) {
                            allChoseView!!.tag = false
                            // setCompoundDrawables uses the drawable's own bounds, so setBounds
                            // must run first or the icon would have zero size.
                            val drawable = requireContext().resources.getDrawable(R.drawable.all_select)
                            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                            allChoseView!!.setCompoundDrawables(drawable, null, null, null)
                        }

                    } else {
                        edit!!.setIcon(R.drawable.ic_shelf_newedit)
                        groupActionView!!.visibility = View.GONE

                    }

                    // Only the visible page's adapter receives the new mode. When edit mode turns
                    // off, its selection is cleared so the next session starts empty. For example,
                    // two ticked books on the shelf are cleared when the user leaves edit mode.
                    when (viewPager.currentItem) {
                        0 -> {
                            var adapter =
                                (adapter.getItem(viewPager.currentItem) as ShelfFragment).adapter
                            adapter.manageMode = isEditing
                            if (!isEditing) {
                                adapter.selectedIds.clear()
                            }
                            adapter?.notifyDataSetChanged()
                        }
                        1 -> {
                            var adapter =
                                (adapter.getItem(viewPager.currentItem) as ReadLogFragment).adapter
                            adapter?.isEditMode = isEditing
                            if (!isEditing) {
                                adapter?.selectedIds?.clear()
                            }
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    // The activity's navigation bar is hidden for the whole edit session and shown
                    // again when it ends.
                    if (isEditing) {
                        mainActivity?.hideNavigationBar()
                    } else {
                        mainActivity?.showNavigationBar()
                    }
                    // Reports the consumed menu click to the analytics auto-tracker.
                    SensorsDataAutoTrackHelper.trackMenuItem(it)
                    return@setOnMenuItemClickListener true
                }
                false
            }



            rootView = contentView
            disposables = CompositeDisposable()
        }
        // These run on every onCreateView. They set the account refresh flag, ask the view model
        // to sync the user, and request a light status bar for the activity window.
        AccountFlags.setRefresh(true)
        userCenterViewModel.syncUserIfNeeded()
        StatusBarUtils.setLightStatusBar(requireActivity().window, true)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (rootView?.parent as? ViewGroup)?.removeView(rootView)

        disposables?.clear()
        rootView = null
    }

    override fun onDetach() {
        super.onDetach()
        userCenterViewModel.b()
    }

    override fun onClick(v: View?) {
        // Views other than allChose and deleteChose fall through the when unchanged, but they are
        // still tracked at the end.
        when (v?.id) {
            R.id.allChose -> {
                // A tag of true means everything is currently selected, so this click clears the
                // selection; otherwise it selects every item on the current page.
                var isAll = allChoseView!!.tag as Boolean
                val current = viewPager.currentItem
                if (isAll) {
                    allChoseView!!.tag = false
                    val drawable = requireContext().resources.getDrawable(R.drawable.all_select)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    allChoseView!!.setCompoundDrawables(drawable, null, null, null)
                    if (current == 0) {
                        val shelfAdapter =
                            (adapter.getItem(current) as ShelfFragment).adapter
                        shelfAdapter.selectedIds.clear()
                        shelfAdapter?.notifyDataSetChanged()
                    } else {
                        val readLogAdapter =
                            (adapter.getItem(current) as ReadLogFragment).adapter as ReadLogAdapter
                        readLogAdapter.selectedIds.clear()
                        readLogAdapter?.notifyDataSetChanged()
                    }
                } else {
                    allChoseView!!.tag = true
                    val drawable = requireContext().resources.getDrawable(R.drawable.all_selected)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    allChoseView!!.setCompoundDrawables(drawable, null, null, null)
                    if (current == 0) {
                        val shelfFragment =
                            (adapter.getItem(current) as ShelfFragment)
                        val shelfAdapter =
                            shelfFragment.adapter
                        // With no scheduler involved, this chain runs synchronously on subscribe,
                        // so selectedIds is filled before notifyDataSetChanged below. For example,
                        // a shelf holding books with ids 4, 7 and 9 ends with selectedIds
                        // containing 4, 7 and 9. Ids already selected stay selected.
                        Observable.fromIterable(shelfAdapter.data)
                            .map { it }
                            .toList()
                            .doOnSuccess {
                                it.forEach {
                                    shelfAdapter.selectedIds.add(it.book.id)
                                }
                            }
                            .subscribe()

                        shelfAdapter?.notifyDataSetChanged()
                    } else {
                        val readLogFragment =
                            (adapter.getItem(current) as ReadLogFragment)
                        val logAdapter =
                            readLogFragment.adapter as ReadLogAdapter
                        // Works the same way as the shelf branch, collecting each log entry's book
                        // id synchronously before the refresh.
                        Observable.fromIterable(logAdapter.data)
                            .map { it }
                            .toList()
                            .doOnSuccess {
                                it.forEach {
                                    logAdapter.selectedIds.add(it.book.id)
                                }
                            }
                            .subscribe()
                        logAdapter?.notifyDataSetChanged()
                    }
                }
            }
            // Deletes the selection on the current page. With nothing selected, a short toast
            // appears and edit mode stays on.
            R.id.deleteChose -> {
                val current = viewPager.currentItem
                if (current == 0) {
                    val shelfFragment =
                        (adapter.getItem(current) as ShelfFragment)
                    val shelfAdapter =
                        shelfFragment.adapter
                    if (shelfAdapter.selectedIds.isEmpty()) {
                        Toast.makeText(
                            activity,
                            "请选择删除数据",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        groupActionView?.visibility = View.GONE
                        // Each selected id is passed to deleteNovelData one at a time. The
                        // selection is cleared afterwards, and the shelf leaves edit mode through
                        // its own setEditMode(false).
                        shelfFragment.mViewManagerView.let { vm ->
                            val items = shelfAdapter.selectedIds
                            items.iterator().asSequence().forEach { vm.deleteNovelData(it) }
                        }
                        shelfAdapter.selectedIds.clear()
                        shelfAdapter?.notifyDataSetChanged()
                        shelfFragment.setEditMode(false)
                        isEditing = false
                        edit!!.setIcon(R.drawable.ic_shelf_newedit)
                        mainActivity?.showNavigationBar()
                    }
                } else {
                    val logFragment =
                        (adapter.getItem(current) as ReadLogFragment)
                    val logAdapter =
                        logFragment.adapter as ReadLogAdapter
                    if (logAdapter.selectedIds.isEmpty()) {
                        Toast.makeText(
                            activity,
                            "请选择删除数据",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        groupActionView?.visibility = View.GONE
                        val items = logAdapter.selectedIds
                        // The read-log page removes the whole selection in one call rather than
                        // one id at a time.
                        logFragment.viewManager.deleteReadLogBooks(items)
                        logAdapter.selectedIds.clear()
                        logAdapter?.notifyDataSetChanged()
                        // This page leaves edit mode by setting its adapter's flag directly rather
                        // than through a fragment method.
                        logAdapter?.isEditMode = false
                        logAdapter?.selectedIds?.clear()
                        logAdapter?.notifyDataSetChanged()
                        // Resetting isEditing means the next tap on the edit item enters edit mode
                        // instead of leaving it.
                        isEditing = false
                        edit!!.setIcon(R.drawable.ic_shelf_newedit)
                        mainActivity?.showNavigationBar()
                    }
                }
            }
        }

        // Runs for every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun refresh() {
        // Only the visible page is refreshed, and only if it implements Refreshable; otherwise the
        // call does nothing.
        val position = viewPager.currentItem
        (adapter.getItem(position) as? Refreshable)?.refresh()
    }
}
