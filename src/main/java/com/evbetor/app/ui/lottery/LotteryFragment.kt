/*
 * Shows the lottery landing screen: a three-column grid of recommended books, a check-in status
 * line and a button that opens LotteryFlipFragment. Three streams are observed in onViewCreated,
 * and their disposables are collected in compositeDisposable. presenter.mRecommends feeds the
 * grid. Button taps pass through checkLogin before the dialog opens. presenter.mUser sets the
 * status text and whether the button is enabled. A book tap logs an analytics event with the
 * recommend position and book id, then opens the book detail screen.
 */
package com.evbetor.app.ui.lottery

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.view.RxView
import app.data.util.ServiceLocator
import com.evbetor.app.ui.bookdetail.BookDetailActivity
import com.evbetor.app.util.LoginNavigator
import decoration.GridSpacingDecoration
import com.elritix.domain.model.LotteryRecommend
import app.model.UserInfo
import com.elritix.xm.analysis.Analytics
import group.deny.app.sdk.SdkInitializer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit
import net.lorrefen.sxyd.app.R
import elritix.io.component.utils.DensityUtils

class LotteryFragment : Fragment() {

    private lateinit var compositeDisposable: CompositeDisposable

    private lateinit var presenter: LotteryPresenter

    @BindView
    lateinit var mToolbar: Toolbar

    @BindView
    lateinit var mRecyclerView: RecyclerView

    @BindView
    lateinit var mButton: View

    @BindView
    lateinit var mStatusTextView: TextView

    lateinit var recommendAdapter: LotteryRecommendAdapter

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        presenter = LotteryPresenter(ServiceLocator.lotteryRepository(), ServiceLocator.userRepository())
        compositeDisposable = CompositeDisposable()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Here the presenter is attached in onCreateView, before the layout is inflated, and it is
        // detached in onDestroyView.
        presenter.attach()
        val view = inflater!!.inflate(R.layout.lottery_frag, container, false)
        ButterKnife.bind(this, view)
        return view

    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
        compositeDisposable.a()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The three-column layout and the spacing decoration both use 3 columns, with 16 dp
        // spacing; nested scrolling is off so the grid scrolls with its parent.
        mRecyclerView.layoutManager = GridLayoutManager(context, 3)
        recommendAdapter = LotteryRecommendAdapter()
        mRecyclerView.addItemDecoration(GridSpacingDecoration(3, DensityUtils.dpToPx(16)))
        mRecyclerView.adapter = recommendAdapter
        mRecyclerView.isNestedScrollingEnabled = false

        mRecyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The adapter's item id is used as the book id. The position comes from the
                // current recommend and falls back to "0" when none is set. The id is narrowed
                // from Long to Int for the launch.
                val itemId = recommendAdapter.getItemId(position)
                val map = hashMapOf<String, String>()
                map.put("position", "${recommendAdapter.recommend?.position ?: 0}")
                map.put("book_id", itemId.toString())
                Analytics.logEvent("lottery_book", ServiceLocator.eventSource(), map)

                BookDetailActivity.BookDetailLauncher.launch(context, itemId.toInt())
            }
        })

        mToolbar.setTitle(R.string.lottery)
        mToolbar.setNavigationOnClickListener { onBackClick(it) }

        // Each recommend from the presenter replaces the grid contents through showRecommends.
        var d = presenter.mRecommends
                .c()
                .a(AndroidSchedulers.mainThread())
                .a(Consumer<LotteryRecommend> { showRecommends(it) })
                .d()
        compositeDisposable.a(d)

        // Button taps go to showLotteryDialog only when checkLogin returns true.
        d = RxView.a(mButton)
                .a(AndroidSchedulers.mainThread())
                .a(300L, TimeUnit.MILLISECONDS)
                .a(Predicate<Any> { checkLogin(it) })
                .a(Consumer<Any> { showLotteryDialog(it) })
                .d()
        compositeDisposable.a(d)

        d = presenter.mUser
                .c()
                .a(AndroidSchedulers.mainThread())
                .a(Consumer<UserInfo> { user -> showCheckInStatus(user) })
                .d()
        compositeDisposable.a(d)
    }

    private fun checkLogin(it: Any?): Boolean {
        // When not logged in, this opens the login screen and returns false, so that tap opens no
        // dialog.
        val loggedIn = presenter.isLogin
        if (!loggedIn) {
            LoginNavigator.navigateToLogin(context)
        }
        return loggedIn
    }

    private fun showLotteryDialog(it: Any?) {
        // The SDK is initialized before the dialog is shown; the dialog's class simple name is
        // passed as the fragment tag.
        SdkInitializer.initialize()
        LotteryFlipFragment.newInstance().a(requireFragmentManager(), LotteryFlipFragment::class.java.simpleName)
    }

    private fun showCheckInStatus(user: UserInfo) {
        // A checked-in user sees the checked-in text and a disabled button, so the draw can't be
        // opened again.
        mStatusTextView.setText(if (user.isCheckedIn) R.string.status_text_checked_in else R.string.status_text_check_in)
        mButton.isEnabled = !user.isCheckedIn
    }

    private fun onBackClick(view: View?) {
        requireActivity().onBackPressed()
    }

    fun showRecommends(recommend: LotteryRecommend) {
        // The recommend is stored before the data is swapped in, so the click handler reads the
        // position for the books now shown.
        recommendAdapter.recommend = recommend
        recommendAdapter.setNewData(recommend.books)
    }
}
