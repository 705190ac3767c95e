/*
 * Hosts the two-page recommend screen, with custom-styled tabs, a search menu and a welfare icon
 * driven by a presenter. onCreate builds and attaches the presenter. The first onCreateView
 * inflates and caches rootView, wires the pager and tabs, and subscribes to the presenter's user
 * stream. Every onCreateView call subscribes to its welfare stream. The cached user decides
 * whether a new-user welfare icon is shown, and onDetach disposes all subscriptions and detaches
 * the presenter.
 */
package com.evbetor.app.ui.bookrecommend

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import app.data.util.ServiceLocator
import com.evbetor.app.ui.MainActivity
import com.evbetor.app.ui.search.SearchActivity
import com.evbetor.app.util.DateUtils2
import app.model.UserInfo
import com.elritix.domain.model.WelfareConfig

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import net.lorrefen.sxyd.app.R

import com.bumptech.glide.RequestManager

class RecommendFragment : Fragment(), MainActivity.ScrollToTopListener {

    @BindView(R.id.recommend_viewpager)
    lateinit var mViewPager: ViewPager

    @BindView(R.id.recommend_tablayout)
    lateinit var mTabLayout: TabLayout

    @BindView(R.id.recommend_toolbar)
    lateinit var mToolBar: Toolbar

    /**
     * The welfare image is loaded into this view, which is shown or hidden per config.
     */
    @BindView(R.id.recomment_welfare_icon)
    lateinit var mWelfareIcon: AppCompatImageView

    private lateinit var pagerAdapter: RecommendPagerAdapter
    /**
     * The view is inflated once and reused across view re-creation, so binding, pager setup and
     * the user subscription happen only on the first onCreateView.
     */
    private var rootView: View? = null
    private lateinit var presenter: RecommendPresenter
    private val disposables = CompositeDisposable()
    /**
     * This holds the latest user from the presenter and stays null until the first emission.
     * updateWelfare reads it.
     */
    private var userInfo: UserInfo? = null
    private var welfare: WelfareConfig? = null

    /**
     * This needs the pager adapter set on a TabLayout already linked to the ViewPager. Otherwise
     * getTabAt returns null and the safe calls skip every tab.
     */
    private fun initTabs() {
        for (i in 0 until pagerAdapter.count) {
            val tab = mTabLayout.getTabAt(i)?.setCustomView(R.layout.item_recommend_tab)
            val tabView = tab?.customView
            tabView?.apply {
                val tabtxt = findViewById<TextView>(R.id.tab_text)
                val tab_select = findViewById<TextView>(R.id.tab_select)
                val tab_select_shadow = findViewById<TextView>(R.id.tab_select_shadow)
                val tab_text_shadow = findViewById<TextView>(R.id.tab_text_shadow)

                // set first tab
                if (i == 0) {
                    tabtxt.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    tab_text_shadow.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    tab_select.setBackgroundResource(R.drawable.bg_border_round_write)
                    tab_select_shadow.setBackgroundResource(R.drawable.bg_border_round_black)
                }

                tabtxt.text = pagerAdapter.getPageTitle(i)
                tab_text_shadow.text = pagerAdapter.getPageTitle(i)
            }
        }
        // set tab selected listener
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.apply {
                    findViewById<TextView>(R.id.tab_text).typeface =
                        Typeface.defaultFromStyle(Typeface.NORMAL)
                    findViewById<TextView>(R.id.tab_text_shadow).typeface =
                        Typeface.defaultFromStyle(Typeface.NORMAL)
                    findViewById<View>(R.id.tab_select).setBackgroundColor(Color.TRANSPARENT)
                    findViewById<View>(R.id.tab_select_shadow).setBackgroundColor(Color.TRANSPARENT)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.apply {
                    findViewById<TextView>(R.id.tab_text).typeface =
                        Typeface.defaultFromStyle(Typeface.BOLD)
                    findViewById<TextView>(R.id.tab_text_shadow).typeface =
                        Typeface.defaultFromStyle(Typeface.BOLD)
                    findViewById<View>(R.id.tab_select).setBackgroundResource(R.drawable.bg_border_round_write)
                    findViewById<View>(R.id.tab_select_shadow).setBackgroundResource(R.drawable.bg_border_round_black)
                }
            }
        })
    }

    /**
     * The cached user is used only by updateWelfare. If a welfare config arrives before any user,
     * the null check there treats the user as unknown.
     */
    private fun setUserInfo(userInfo: UserInfo) {
        this.userInfo = userInfo
    }

    /**
     * For a new_user config, the icon is hidden only when a user is known and their expireTime,
     * scaled by 1000, is not today. An unknown user still sees the icon.
     */
    private fun updateWelfare(config: WelfareConfig) {
        welfare = config
        if (config.type == "new_user") {
            if (userInfo != null && !DateUtils2.isToday(userInfo!!.expireTime * 1000L)) {
                mWelfareIcon.visibility = View.GONE
                return
            }
            mWelfareIcon.visibility = View.VISIBLE
            (Glide.with(requireContext()) as RequestManager).load(config.imageUrl).into(mWelfareIcon)
        } else {
            if (config.endTime >= System.currentTimeMillis() / 1000 || System.currentTimeMillis() / 1000 >= config.endTime) {
                mWelfareIcon.visibility = View.GONE
                return
            }
            mWelfareIcon.visibility = View.VISIBLE
            (Glide.with(requireContext()) as RequestManager).load(config.imageUrl).into(mWelfareIcon)
        }
    }

    /**
     * The click is reported as handled for any item, not only for search.
     */
    private fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.recommend_search -> {
                SearchActivity.start(requireContext())
            }
        }
        return true
    }

    override fun onMainTabReselected() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built and attached in onCreate, once per fragment instance, before any
        // view subscribes to its subjects.
        presenter = RecommendPresenter(
            ServiceLocator.provideUserRepository(),
            ServiceLocator.provideWelfareRepository()
        )
        presenter.attach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.bookrecommend_frag, container, false)
            ButterKnife.bind(this, rootView!!)

            mToolBar.inflateMenu(R.menu.recommend)
            mToolBar.setOnMenuItemClickListener { item: MenuItem -> handleMenuItem(item) }

            val mTitleList = ArrayList<String>()
            mTitleList.add(getString(R.string.boutique_title))
            mTitleList.add(getString(R.string.boutique_recomment))

            pagerAdapter = RecommendPagerAdapter(childFragmentManager, mTitleList)
            // The ViewPager must be linked and given its adapter before initTabs, which walks the
            // tabs those two calls create.
            mTabLayout.setupWithViewPager(mViewPager)
            mViewPager.adapter = pagerAdapter
            // With a limit of 2, both pages stay alive off screen.
            mViewPager.offscreenPageLimit = 2
            initTabs()

            val preference = requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_PRIVATE)
            // The flag defaults to true and is written false right after being read. The very
            // first inflation therefore stays on page 0, and any later first inflation of this
            // fragment opens page 1.
            val isToday = preference.getBoolean("first_use", true)

            preference.edit().putBoolean("first_use", false).apply()

            if (!isToday) {
                mViewPager.currentItem = 1
            }

            // This subscription is made only when the view is first inflated and is delivered on
            // the main thread, so setUserInfo runs on the UI thread.
            disposables.add(
                presenter.mUserSubject
                    .hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { userLoaded -> setUserInfo(userLoaded) }
            )
        }

        // The welfare subscription is added on every onCreateView, including when the cached view
        // is reused, and all of them are held until onDetach clears the set.
        disposables.add(
            presenter.mUserWelfare
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { config -> updateWelfare(config) }
        )
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached rootView is removed from its old parent so that the next onCreateView can
        // return it to a new container.
        rootView?.parent?.let {
            val parent = it as ViewGroup
            parent.removeView(rootView)
        }
    }

    /**
     * Subscriptions live until detach, not just until the view is destroyed, so updateWelfare can
     * still run between onDestroyView and onDetach.
     */
    override fun onDetach() {
        super.onDetach()
        disposables.clear()
        presenter.detach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The check guards against state being saved before ButterKnife has bound the tab layout.
        if (this::mTabLayout.isInitialized) {
            outState.putInt("position", mTabLayout.selectedTabPosition)
        }
    }
}
