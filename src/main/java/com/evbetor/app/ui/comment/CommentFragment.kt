/*
 * Shows a book's comments as two tabs over a pager, with a button for writing a new comment. The
 * book id is read from the arguments in onAttach and feeds the lazily built CommentPagerAdapter.
 * onViewCreated wires the toolbar, pager, tab indicator and button click. The click subscription
 * is held in disposables, which onDestroyView disposes.
 */
package com.evbetor.app.ui.comment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.evbetor.app.ui.bookdetail.CommentDialog
import com.evbetor.app.widget.NoScrollViewPager
import indicator.IndicatorPageChangeListener
import io.reactivex.internal.functions.Functions
import com.jakewharton.rxbinding2.view.RxView
import kotterknife.bindView
import app.vip.DispatchingClickListener
import com.evbetor.app.ui.authorization.LoginActivity
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lorrefen.sxyd.app.R
import app.data.util.ServiceLocator

/**
 * 所有评论
 */
class CommentFragment : Fragment() {

    companion object {
        const val BOOK_ID = "bookId"
    }

    /**
     * Stays 0 when no arguments are set; Bundle.getInt also gives 0 for a missing key.
     */
    private var bookId = 0
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val issueButton: AppCompatButton by bindView(R.id.comment_list_issue)
    private val tabIndicator: MagicIndicator by bindView(R.id.magic_indicator_tab)
    val viewPager: NoScrollViewPager by bindView(R.id.comment_all_pager)

    /**
     * Built on first access in onViewCreated, after onAttach has set bookId; touching it earlier
     * would bind the adapter to 0.
     */
    private val commentAdapter by lazy {
        CommentPagerAdapter(childFragmentManager, bookId)
    }
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    val tabTitles = ArrayList<String>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            bookId = it.getInt(BOOK_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.comment_frag, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the click subscription so it no longer refers to the fragment once the view is
        // gone.
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.title = getString(R.string.comment_all_toolbar_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        toolbar.setNavigationOnClickListener(DispatchingClickListener(this, 11))

        with(viewPager) {
            // Keeps up to two pages on each side of the current one alive, so both tab pages stay
            // created while switching.
            offscreenPageLimit = 2
            isScroll = true
            adapter = commentAdapter
        }

        // Two titles, recommended first, each padded with four spaces on both sides.
        tabTitles.apply {
            add("    ${getString(R.string.comment_tab_recommend)}    ")
            add("    ${getString(R.string.comment_tab_latest)}    ")
        }

        with(tabIndicator) {
            navigator = CommonNavigator(requireContext()).apply {
                // Adjust mode spreads the tabs evenly across the indicator width.
                isAdjustMode = true
                scrollPivotX = 0.15f
                adapter = TabIndicatorAdapter(this@CommentFragment, 0)
            }
            // Registers a listener built around the indicator for the pager's page changes.
            viewPager.addOnPageChangeListener(IndicatorPageChangeListener(this, 0))
        }

        // Errors from the click stream go to Functions.ON_ERROR_MISSING instead of being handled
        // here.
        disposables.add(RxView.clicks(issueButton).subscribe({
            // Only a user id above 0 opens the comment dialog; zero or a negative id opens
            // the sign-in screen instead.
            if (ServiceLocator.getUserId() > 0) {
                CommentDialog(requireContext()).apply {
                    bookId = this@CommentFragment.bookId
                    show()
                }
            } else {
                // throws if the fragment is no longer attached
                requireActivity()
                LoginActivity.start(requireContext())
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
    }
}
