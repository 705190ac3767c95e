/*
 * Shows benefit coupons, either available or expired according to the "type" argument, and drives
 * the list from a CouponViewModel. onViewCreated requests the list and subscribes to listSubject,
 * which feeds the adapter and switches the state helper between loading, content, empty and error.
 * It also subscribes to stateSubject, which reloads the list and shows a CouponPopupDialog after a
 * coupon is used. Only the expired type enables paging, where CouponRefreshLoadListener appends
 * pages. Both subscriptions share one CompositeDisposable that is cleared together with the view.
 */
package com.velverel.app.ui.coupon

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CouponListBinding
import app.data.util.ServiceLocator
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentStateLoading
import app.resource.ErrorState
import app.resource.ReaderEventType
import io.reactivex.android.schedulers.AndroidSchedulers
import util.StatusBarUtils
import com.evbetor.app.ui.bookdetail.BookDetailItemDecoration
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout
import com.evbetor.app.widget.DefaultStateHelper
import com.velverel.app.ui.coupon.CouponClickListener.Companion.backListener
import com.velverel.app.ui.coupon.CouponClickListener.Companion.hintListener
import com.velverel.app.ui.coupon.CouponClickListener.Companion.retryListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import net.lorrefen.sxyd.app.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class CouponListFragment : Fragment() {

    private val disposables = CompositeDisposable()

    /**
     * Built lazily on first access, so that onAttach has already read couponType from the
     * arguments; touching it earlier would build the model with the default type.
     */
    val mViewModel: CouponViewModel by lazy {
        CouponViewModel(
            ServiceLocator.benefitsRepository(),
            couponType
        )
    }
    lateinit var mStateHelper: DefaultStateHelper
    /**
     * A value of 1 selects available coupons and 2 selects expired ones; it stays 1 when no "type"
     * argument is given.
     */
    var couponType = COUPON_AVAILABLE_TYPE_CODE
    val adapter = CouponListAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.run {
            // Keeps the current value when the key is absent, so a fragment without arguments
            // lists available coupons.
            couponType = getInt("type", couponType)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CouponListBinding.bind(inflater.inflate(R.layout.coupon_list_frag, container, false))
        return binding!!.root
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the two getters below throw if they
     * are used outside that window.
     */
    private var binding: CouponListBinding? = null

    private val couponListView: RecyclerView
        get() = binding!!.couponListView

    private val couponListRefresh: ScrollChildSwipeRefreshLayout
        get() = binding!!.couponListRefresh

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        mViewModel.b()
        // Clearing the disposables stops both subjects from delivering into views that no longer
        // exist.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mViewModel.requestList()

        mViewModel.listSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (val state = it.state) {
                    ComponentStateLoading -> {
                        mStateHelper.showLoading()
                    }
                    CommentStatus -> {
                        // During a load-more the page is appended, and a null page adds nothing;
                        // otherwise, as after a pull-to-refresh, the whole list is replaced.
                        val list = it.data as List<CouponViewModel.Record>?
                        if (adapter.isLoading) {
                            adapter.addData(list ?: emptyList())
                        } else {
                            adapter.setNewData(list)
                        }
                        couponListRefresh.isRefreshing = false
                        adapter.loadMoreComplete()
                        mStateHelper.showContent()
                    }
                    ReaderEventType -> {
                        couponListRefresh.isRefreshing = false
                        // For available coupons this state always shows the empty view. For
                        // expired ones it ends paging: 0 loaded items shows the empty view, 15
                        // shows content, and loadMoreEnd stops further load requests.
                        if (couponType == COUPON_AVAILABLE_TYPE_CODE) {
                            mStateHelper.showEmpty()
                        } else {
                            if (adapter.data.size == 0) {
                                mStateHelper.showEmpty()
                            } else {
                                mStateHelper.showContent()
                            }
                            adapter.loadMoreEnd()
                        }
                    }
                    is ErrorState -> {
                        // Marking load-more as failed lets the adapter offer another load, while
                        // the error view below offers a full retry.
                        adapter.loadMoreFail()
                        couponListRefresh.isRefreshing = false
                        StatusBarUtils.showError(
                            requireContext(),
                            state.code,
                            state.message
                        )
                        mStateHelper.showError()
                    }
                }
            }).addTo(disposables)

        mViewModel.stateSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Each emission is the result of using a coupon, so the list is requested again to
                // reflect the change before the result is shown in a popup.
                mViewModel.requestList()
                val popupDialog = CouponPopupDialog(requireContext())
                popupDialog.show()
                popupDialog.mBinding.apply {
                    // An empty title or description is hidden so it leaves no blank row in the
                    // dialog.
                    title.visibility = if (it.title.isEmpty()) View.GONE else View.VISIBLE
                    desc.visibility = if (it.desc.isEmpty()) View.GONE else View.VISIBLE

                    title.text = it.title
                    desc.text = it.desc
                    // expireTime is treated as seconds and multiplied by 1000 for Date; for
                    // example, 86400 becomes 86400000 ms, one day after the epoch, then formatted
                    // as yyyy-MM-dd.
                    time.text = String.format(
                        popupDialog.context.getString(R.string.coupon_time_format),
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(it.expireTime * 1000L))
                    )
                    // Falls back to a close label when the result carries no button text, since
                    // this button only dismisses the dialog.
                    action.text =
                        it.buttonText.ifEmpty { popupDialog.context.getString(R.string.coupon_popup_dialog_close) }
                    close.visibility = if (it.closeLabel.isEmpty()) View.GONE else View.VISIBLE

                    action.setOnClickListener { popupDialog.dismiss() }
                    close.visibility
                }
            }.addTo(disposables)


        binding!!.toolbar.apply {
            visibility = View.VISIBLE
            title = getString(R.string.coupon_title)
            setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            setNavigationOnClickListener(CouponClickListener(this@CouponListFragment, backListener))
        }

        // Only the available list shows the toolbar hint that opens the expired list; the expired
        // list gets its own title instead.
        if (couponType == COUPON_AVAILABLE_TYPE_CODE) {
            binding!!.couponToolbarHint.visibility = View.VISIBLE
            binding!!.couponToolbarHint.setOnClickListener(
                CouponClickListener(
                    this, hintListener
                )
            )
        } else {
            binding!!.couponToolbarHint.visibility = View.GONE
            binding!!.toolbar.title = getString(R.string.coupon_lose_title)
        }

        adapter.setNewData(ArrayList())

        couponListRefresh.apply {
            setScollUpChild(couponListView)
            setOnRefreshListener(CouponRefreshLoadListener(this@CouponListFragment))
        }
        (couponListView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false

        couponListView.adapter = adapter
        adapter.setNewData(ArrayList())
        couponListView.layoutManager = LinearLayoutManager(context)
        couponListView.addItemDecoration(BookDetailItemDecoration(13))
        // Child taps inside rows go to CouponItemClickListener, which reads the tapped card from
        // this adapter.
        couponListView.addOnItemTouchListener(CouponItemClickListener(this))

        // The expired list is the only one with a load-more listener; the available list is
        // refreshed only by pulling.
        if (couponType == COUPON_INAVAILABLE_TYPE_CODE) {
            adapter.setEnableLoadMore(true)
            adapter.setOnLoadMoreListener(
                CouponRefreshLoadListener(this),
                couponListView
            )
        }

        // mStateHelper is lateinit and set only here, so the listSubject handler and
        // CouponClickListener's retry path rely on this assignment having run before they use it.
        mStateHelper = DefaultStateHelper(binding!!.couponListStatus).apply {
            setEmptyContent(
                R.drawable.ic_no_data_common,
                getString(
                    if (couponType == COUPON_AVAILABLE_TYPE_CODE) R.string.coupon_list_empty
                    else R.string.coupon_list_lose_empty
                )
            )
            // Retry goes through CouponClickListener with retryListener, which shows loading and
            // requests the list again.
            setErrorContent(getString(R.string.state_error_text_show), CouponClickListener(this@CouponListFragment, retryListener))
        }
    }

    companion object {
        private const val COUPON_AVAILABLE_TYPE_CODE = 1

        private const val COUPON_INAVAILABLE_TYPE_CODE = 2
    }
}
