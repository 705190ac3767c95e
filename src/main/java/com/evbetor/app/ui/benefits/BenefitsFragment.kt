/*
 * Shows the benefits list with pull-to-refresh, a status layout and an optional banner header. The
 * presenter is created and attached in onAttach and detached in onDetach. Each time the view is
 * created, the fragment subscribes to the presenter's mBenefitsList and mReceiveBenefits streams,
 * and it disposes those subscriptions in onDestroyView, while the inflated root view is kept and
 * reused. A tap on a row's action button branches on the benefit's status: it claims the benefit,
 * shares, or opens its deep link. A refresh, a successful claim or a return from a followed deep
 * link calls presenter.attach() again.
 */
package com.evbetor.app.ui.benefits

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.e_2
import com.bumptech.glide.load.resource.b.c
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import app.resource.Resource
import app.data.util.ServiceLocator
import com.evbetor.app.ui.MainActivity
import com.evbetor.app.util.ShareHelper
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.util.ToastUtil
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout
import com.evbetor.app.widget.StatusLayout
import com.elritix.domain.model.BenefitItem
import com.elritix.domain.model.BenefitsData
import com.elritix.domain.model.ReceiveResult
import group.deny.app.event.EventReporter
import net.lorrefen.sxyd.app.R
import com.bumptech.glide.RequestManager
import elritix.io.component.widget.AspectRatioLayout
import java.util.ArrayList

class BenefitsFragment : Fragment(), MainActivity.ScrollToTopListener {

    @BindView(R.id.toolbar)
    internal lateinit var mViewToolbar: Toolbar

    @BindView(R.id.list)
    internal lateinit var mViewList: RecyclerView

    @BindView(R.id.status_layout)
    internal lateinit var mViewStatus: StatusLayout

    @BindView(R.id.swipe_refresh_layout)
    internal lateinit var mViewRefresh: ScrollChildSwipeRefreshLayout

    /**
     * Replaced in onCreateView and disposed in onDestroyView, so stream subscriptions last only as
     * long as the view.
     */
    private lateinit var disposables: io.reactivex.disposables.a_2
    /**
     * Kept after onDestroyView, so a returning fragment reuses the same inflated views, adapter
     * and header instead of inflating again.
     */
    private var rootView: View? = null
    internal lateinit var presenter: BenefitsPresenter
    lateinit var adapter: BenefitsAdapter
    /**
     * Set once the user follows an unfinished benefit away from this screen and never cleared, so
     * from then on every onResume calls presenter.attach() again.
     */
    private var shouldReattach: Boolean = false


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        disposables = io.reactivex.disposables.a_2()
        presenter = BenefitsPresenter(ServiceLocator.provideUserRepository(), ServiceLocator.provideBenefitsRepository())
        presenter.attach()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the first call inflates and wires the views; later calls reuse the cached root and
        // only subscribe to the streams below again.
        if (rootView == null) {
            rootView = inflater!!.inflate(R.layout.benefits_frag, container, false)
            ButterKnife.a(this, rootView!!)

            mViewToolbar.title = getString(R.string.benefits_toolbar_title)
            mViewToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            mViewToolbar.setNavigationOnClickListener { this.onNavigationClick(it) }
            adapter = BenefitsAdapter()
            adapter.setHasStableIds(true)
            adapter.setNewData(ArrayList())
            mViewList.adapter = adapter
            mViewList.layoutManager = LinearLayoutManager(context)

            mViewList.a(object : OnItemChildClickListener() {

                override fun onSimpleItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
                    if (view.id == R.id.item_benefits_action) {
                        val benefitItem = adapter.data[i] as BenefitItem
                   // The status of the tapped row picks the action, and "already_received" does
                   // nothing.
                   when(benefitItem.status){
                          "cancel" ->{
                              // A cancelled benefit gets a toast and the list is requested again
                              // through attach.
                              ToastUtil.show(requireContext(), getString(R.string.benefit_cancel))
                              presenter.attach()
                          }
                        "receive" ->{
                            EventReporter.reportBenefitReceive()
                            val benefitId = benefitItem.id.toString()
                            // The receive call's result is wrapped as a success or error Resource
                            // and pushed into mReceiveBenefits, where handleReceiveResult reads
                            // it; the subscription goes to the presenter's addDisposable, not to
                            // this view's container.
                            val receiveDisposable = presenter.mBenefitsRepository.receiveBenefit(benefitId.toInt())
                                    .b { Resource.success(it) }
                                    .c { Resource.error(it.message) }
                                    .a({ presenter.mReceiveBenefits.onNext(it) }, { it.printStackTrace() })
                            presenter.addDisposable(receiveDisposable)
                        }
                       "hang_in_the_air" ->{
                           // Set before leaving so that onResume reloads the list when the user
                           // comes back.
                           shouldReattach = true
                           // The "share" deep link reports the share through the user repository,
                           // opens the share helper, and returns without starting an activity.
                           if (CommonUtils.equal("share", benefitItem.deepLink)) {
                               val shareContext = requireContext()
                               val shareTitle = getString(R.string.share)
                               val shareMessage = getString(R.string.share_app_message)
                               presenter.mUserRepository.reportShare()
                               ShareHelper.share(shareContext, shareTitle, shareMessage)
                               return
                           }
                           // Any other deep link is used as an intent action, limited to this
                           // app's package and the default category, so only this app's own
                           // activities can match it.
                           val intent = Intent(benefitItem.deepLink)
                           intent.setPackage(requireContext().packageName)
                           intent.addCategory(Intent.CATEGORY_DEFAULT)
                           if (CommonUtils.equal(benefitItem.deepLink, "open.page.HOME")) {
                               // For the home action, CLEAR_TOP removes the activities above an
                               // existing home instance, and the extra asks it to open the
                               // bookshelf tab.
                               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                               intent.putExtra("tab", "bookshelf")
                           }
                           startActivity(intent)


                       }
                       "already_received" ->{

                       }

                   }

                    }
                }
            })
            // The root is reused across view creations, so this check keeps the header from being
            // added twice.
            if (adapter.headerLayoutCount == 0) {
                LayoutInflater.from(requireContext())
                        .inflate(R.layout.item_benefits_header, mViewList.parent as ViewGroup, false).let {
                            adapter.addHeaderView(it)
                        }
            }
        }
        // A fresh container is made on each view creation because the previous one was disposed in
        // onDestroyView.
        disposables = io.reactivex.disposables.a_2()
            val refreshDisposable = com.jakewharton.rxbinding2.a.a.a.a_2.a(mViewRefresh)
                    .b { this.onRefreshRequested(it) }
            disposables.a(refreshDisposable)
            mViewRefresh.setScollUpChild(mViewList)
            // Both presenter streams are subscribed anew here so results reach the current views,
            // and each subscription joins disposables.
            var resultDisposable = presenter.mBenefitsList
                    .c()
                    .a(io.reactivex.a.b.a_2.a())
                    .b { this.handleBenefitsResult(it) }
            disposables.a(resultDisposable)

            resultDisposable = presenter.mReceiveBenefits
                    .c()
                    .a(io.reactivex.a.b.a_2.a())
                    .b { this.handleReceiveResult(it) }
            disposables.a(resultDisposable)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached root is removed from its old parent so it can be returned from onCreateView
        // again; a view can have only one parent, and adding it elsewhere while attached would
        // throw.
        val parent = rootView!!.parent
        parent?.let { (it as ViewGroup).removeView(rootView) }
        mViewRefresh.isRefreshing = false
        disposables.a()
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the attach in onAttach.
        presenter.detach()
    }

    private fun onNavigationClick(view: View) {
        android.support.v4.app.a_2.b(requireActivity())
    }

    /**
     * Maps a list result to the status layout, the adapter's load-more state and the refresh
     * spinner.
     */
    private fun handleBenefitsResult(benefitsDataResource: Resource<BenefitsData>) {
        when (benefitsDataResource.status) {
            Resource.Status.LOADING -> {
                // loading
                mViewStatus.setStatus(0)
            }
            Resource.Status.SUCCESS -> {
                if (benefitsDataResource.data() != null) {
                    val items = benefitsDataResource.data()!!.items
                    // Null or empty items count as empty; otherwise the whole list is replaced,
                    // not appended to.
                    if (items != null && !items.isEmpty()) {
                        // content
                        mViewStatus.setStatus(3)
                        adapter.setNewData(items)
                        adapter.loadMoreComplete()
                    } else {
                        // empty
                        mViewStatus.setStatus(1)
                        adapter.loadMoreEnd()
                    }
                    mViewRefresh.isRefreshing = false
                    // The banner's aspect ratio comes from the w and h query parameters of its
                    // image URL, with 750 by 240 as the default: "img.png?w=1080&h=360" gives a
                    // 1080:360 box, and a URL with neither parameter gives 750:240.
                    benefitsDataResource.data()?.let { it ->
                        it.banner?.let {
                            val headerLayout = adapter.headerLayout
                            val iv = headerLayout.findViewById<ImageView>(R.id.item_benefits_header_image)
                            iv.visibility = View.VISIBLE
                            val container = headerLayout.findViewById<AspectRatioLayout>(R.id.item_benefits_header_layout)
                            val uri = Uri.parse(it.image)
                            val width = uri.getQueryParameter("w")?.toFloat() ?: 750f
                            val height = uri.getQueryParameter("h")?.toFloat() ?: 240f
                            container.setAspectRatio(width, height)
                            (e_2.c(requireContext()) as RequestManager)
                                    .load(it.image)
                                    .transition(c.b())
                                    .a(iv)
                        }
                    }
                }
            }
            Resource.Status.COMPLETE -> {
                // Shows the empty status only when data is present with no items; load-more ends
                // either way.
                if (benefitsDataResource.data() != null
                        && benefitsDataResource.data()!!.items.isEmpty()
                ) {
                    mViewStatus.setStatus(1)
                }
                mViewRefresh.isRefreshing = false
                adapter.loadMoreEnd()
            }
            Resource.Status.ERROR -> {
                val message = benefitsDataResource.message
                ToastUtil.show(context, message)
                // The failed status appears only when no rows are shown; otherwise the existing
                // rows stay and only the toast tells of the error.
                if (adapter.data.size == 0) {
                    // failed
                    mViewStatus.setStatus(2)
                }
                adapter.loadMoreFail()
                mViewRefresh.isRefreshing = false
            }
            else -> {
            }
        }
    }

    /**
     * Every pull on the refresh layout triggers a reload, and the emitted value is ignored.
     */
    private fun onRefreshRequested(o: Any) {
        presenter.attach()
    }

    private fun handleReceiveResult(benefitsDataResource: Resource<ReceiveResult>) {
        when (benefitsDataResource.status) {
            // A successful claim with data shows a toast and reloads the list so the row shows its
            // new status; loading and other states are ignored.
            Resource.Status.SUCCESS -> {
                if (benefitsDataResource.data() != null) {
                    ToastUtil.show(requireContext(), getString(R.string.benefits_success))
                    presenter.attach()
                }

            }
            Resource.Status.ERROR -> {
                ToastUtil.show(context, benefitsDataResource.message)
            }
            else -> {
            }
        }
    }

    override fun scrollToTop() {
        mViewList.d(0)
    }

    companion object {

        fun newInstance(): Fragment {
            return BenefitsFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads only after the user has followed an unfinished benefit at least once, so
        // progress made on other screens shows up on return.
        if (shouldReattach) {
            presenter.attach()
        }
    }

}
