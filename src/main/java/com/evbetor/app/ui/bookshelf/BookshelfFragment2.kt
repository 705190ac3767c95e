/*
 * Hosts the bookshelf screen, with a two-page ViewPager, tabs and a toolbar menu for search,
 * sign-in and shelf management. onAttach creates the subscription set and an attached presenter.
 * The first onCreateView inflates and caches the view and wires the menu and pager. Each
 * onCreateView subscribes to the presenter's user stream, and each emitted user re-renders the
 * sign-in menu icon according to signedIn. onDestroyView detaches the cached view and clears
 * subscriptions, while onDetach detaches the presenter.
 */
package com.evbetor.app.ui.bookshelf

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evbetor.app.image.ImageTransform
import app.data.util.ServiceLocator
import com.evbetor.app.ui.bookshelf.manager.BookshelfManagerActivity
import com.evbetor.app.ui.search.SearchActivity
import com.evbetor.app.ui.welfare.WelfareActivity
import app.model.UserInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import net.lorrefen.sxyd.app.R

import com.bumptech.glide.RequestManager

class BookshelfFragment2 : Fragment() {

    @BindView(R.id.shelf_ns_pager_tabs)
    lateinit var mTab: TabLayout

    @BindView(R.id.shelf_ns_viewpager)
    lateinit var mViewPager: ViewPager

    @BindView(R.id.shelf_ns_toolbar)
    lateinit var mToolbar: Toolbar

    lateinit var pagerAdapter: BookshelfPagerAdapter

    lateinit var presenter: BookshelfPresenter

    /**
     * The view is inflated once and returned again on later onCreateView calls, after
     * onDestroyView has removed it from its parent.
     */
    private var rootView: View? = null

    private lateinit var disposables: CompositeDisposable

    companion object {

        /**
         * The only check is for null, and the user stream filter uses it to drop null users.
         */
        private fun isValidUser(user: UserInfo?): Boolean {
            return user != null
        }
    }

    /**
     * A new subscription set and presenter are created on every attach, so onDetach must pair with
     * this to detach the old presenter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        disposables = CompositeDisposable()
        presenter = BookshelfPresenter(ServiceLocator.provideUserRepository())
        presenter.attach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.bookshelf_newshelf_frag, container, false)
            ButterKnife.bind(this, rootView!!)
            disposables.clear()
            super.onViewCreated(rootView!!, savedInstanceState)
            pagerAdapter = BookshelfPagerAdapter(requireContext(), childFragmentManager)
            mToolbar.title = ""
            mToolbar.inflateMenu(R.menu.bookshelf)
            mToolbar.setOnMenuItemClickListener { item: MenuItem -> handleMenuItem(item) }
            // The menu is inflated just above because the icon callback looks up the
            // bookshelf_signin item in it. The icon starts in the not-signed-in style until a user
            // arrives.
            loadSignInIcon(false)

            // With a limit of 2, both pager pages stay alive off screen.
            mViewPager.offscreenPageLimit = 2
            mTab.setupWithViewPager(mViewPager)
            mViewPager.adapter = pagerAdapter
            mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    if (position == 1) {
                        HashMap<String, String>().put("type", "latest")
                    }
                }
            })
        }
        // The title is set on every onCreateView, including when the cached view is reused after
        // the blank title set during first inflation.
        mToolbar.title = "书架"
        // Non-null users are delivered on the main thread to onUserLoaded. This subscription is
        // cleared in onDestroyView and added again on the next onCreateView.
        disposables.add(
            presenter.mUserSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { user -> isValidUser(user) }
                .subscribe { user -> onUserLoaded(user) }
        )
        return rootView
    }

    private fun onUserLoaded(user: UserInfo) {
        loadSignInIcon(user.signedIn)
    }

    /**
     * Both branches load the same drawable into the sign-in menu item. Only the not-signed-in
     * branch applies ImageTransform, so the icon's look follows signedIn.
     */
    private fun loadSignInIcon(signedIn: Boolean) {
        val glideRequest = (Glide.with(this) as RequestManager).load(R.drawable.ic_lottery)
        if (!signedIn) {
            glideRequest.apply(RequestOptions().transform(ImageTransform())).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    mToolbar.menu.findItem(R.id.bookshelf_signin).icon = resource
                }
            })
        } else {
            glideRequest.into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    mToolbar.menu.findItem(R.id.bookshelf_signin).icon = resource
                }
            })
        }
    }

    /**
     * Each listed item opens its own activity, and the click is reported as handled for any item.
     */
    private fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.bookshelf_search -> SearchActivity.start(requireContext())
            R.id.bookshelf_signin -> {
                WelfareActivity.start(requireContext())
            }
            R.id.bookshelf_manager -> {
                BookshelfManagerActivity.start(context!!)
                HashMap<String, String>().put("type", "manager")
            }
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Removing the cached view from its parent lets it be re-added later, and clearing here stops
     * user updates while no view is shown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val parent = rootView?.parent as? ViewGroup
        parent?.removeView(rootView)
        disposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detach()
    }
}
