/*
 * Shows the signed-in user's linked social accounts as a list and lets the user link Facebook,
 * Google or LINE, or start Apple sign-in, by tapping a row. BindViewModel drives three streams:
 * stateSubject delivers the bind info that rebuilds the list, while bindSubject and unbindSubject
 * report progress that is shown in BindLoadingDialog. A tap starts an AuthManager login, and its
 * onResult hands the returned token to doBindAccount, whose progress then comes back through
 * bindSubject. Subscriptions, the dialog and the binding exist only while the view exists and are
 * released in onDestroyView, while the view model and auth manager last for the fragment's
 * lifetime.
 */
package com.evbetor.app.ui.account.bind

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.credentials.y_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListStatusBinding
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.resource.ComponentStateLoading
import resource.ComponentStateSuccess
import app.resource.ErrorState
import com.evbetor.app.widget.DefaultStateHelper
import com.velverel.app.ui.BasePageFragment
import app.data.util.ServiceLocator
import group.deny.snsauth.AuthBuilder
import group.deny.snsauth.AuthManager
import group.deny.snsauth.AuthType
import io.reactivex.disposables.CompositeDisposable
import elritix.io.component.utils.DensityUtils
import model.BindInfo
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import util.StatusBarUtils

/**
 * Page fragment hosting the bind list; the view model, adapter and auth manager are created lazily
 * and outlive any single view.
 */
class BindFragment : BasePageFragment() {

    /**
     * Built on first use, which is the onAttach request, so data loading starts before any view
     * exists.
     */
    private val mViewModel by lazy { BindViewModel(ServiceLocator.userRepository()) }
    private val mAdapter by lazy { BindAdapter() }

    /** The bind view model, for the unbind confirm dialog (BindDialogFragment) shown over this page. */
    val viewModel: BindViewModel get() = mViewModel

    /**
     * Holds the inflated layout only between onCreateView and onDestroyView; the !! uses in
     * onViewCreated depend on it being set there first.
     */
    private var binding: ListStatusBinding? = null
    /**
     * Last bind info received on a success state; public, and null until the first successful
     * load.
     */
    var bindInfo: BindInfo? = null
    /**
     * Created in onViewCreated and cleared in onDestroyView, so every call through it is null-safe
     * and does nothing while no view exists.
     */
    private var loadingDialog: BindLoadingDialog? = null
    /**
     * Icons indexed in step with the mLoginType names, and the success handler uses indexes 0 to 3
     * for Facebook, Google, LINE and Apple.
     */
    private val loginIcons = arrayOf(
        R.drawable.ic_login_facebook,
        R.drawable.ic_login_google,
        R.drawable.ic_login_line,
        R.drawable.ic_login_apple,
        R.drawable.ic_login_email
    )
    /**
     * Read lazily because requireContext only works once the fragment is attached.
     */
    private val mLoginType by lazy { requireContext().resources.getStringArray(R.array.bind_login_type_name) }
    private lateinit var mStateHelper: DefaultStateHelper
    private val disposables = CompositeDisposable()
    /**
     * Insertion order is display order, and replacing an existing key keeps its place, so the
     * Facebook, Google, LINE entries stay at the top even after being marked bound.
     */
    private val bindModels = LinkedHashMap<String, BindModel>()

    /**
     * Checked once, on the first Google tap, and cached for the rest of the fragment's life.
     */
    private val mAvailable by lazy {
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
            requireContext()
        )
    }

    /**
     * Both the manager and its builder use childFragmentManager; the Google client id and LINE
     * channel id set here configure those two logins.
     */
    private val manager by lazy {
        AuthManager(
            childFragmentManager,
            AuthBuilder(childFragmentManager).apply {
                googleClientId = "GOOGLE_CLIENT_ID_PLACEHOLDER"
                lineChannelId = "LINE_CHANNEL_ID_PLACEHOLDER"
            }
        )
    }

    override fun getPageName(): String
        = ""

    /**
     * Updates the dialog's progress flag, text and delay before showing it; with no dialog the
     * call does nothing. The bind and unbind streams pass 0 with a spinner for loading and 1000
     * without one for results.
     */
    fun showMessage(timeDelay: Long, message: String, isProgress: Boolean) {
        loadingDialog?.apply {
            showProgress = isProgress
            this.message = message
            delayMillis = timeDelay
        }
        loadingDialog?.show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Starts loading bind info as soon as the fragment attaches; the error state's retry
        // action calls the same method.
        mViewModel.requestBindMessage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates bind_frag and binds it as a ListStatusBinding, which supplies the bindList and
        // statusLayout used below.
        binding = ListStatusBinding.bind(
            inflater.inflate(
                R.layout.bind_frag,
                container,
                false
            )
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An 8 dp full-width header view adds a gap above the first row.
        val headerView = View(requireContext())
        headerView.setBackgroundColor(Color.parseColor("#F8F8F8"))
        headerView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(8))
        mAdapter.addHeaderView(headerView)
        val layoutManager = LinearLayoutManager(requireContext())
        binding!!.bindList.layoutManager = layoutManager
        binding!!.bindList.adapter = mAdapter
        // Dialog can be dismissed by back or by an outside touch; the auth callbacks also dismiss
        // it when login is cancelled or fails.
        loadingDialog = BindLoadingDialog(requireContext()).apply {
            window?.setGravity(Gravity.CENTER)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        binding!!.apply {
            // The error view offers a retry that re-requests bind info; showError and showContent
            // on this helper are driven by stateSubject.
            mStateHelper = DefaultStateHelper(statusLayout).apply {
                setErrorContent(getString(R.string.state_error)) { mViewModel.requestBindMessage() }
            }
        }
        // Taps act only when a user id other than 0 is current, and only on rows of item type 1;
        // rows of any other type are ignored.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (ServiceLocator.currentUserId() != 0) {
                val item = mAdapter.getItem(position)
                if (item != null) {
                    when (item.itemType) {
                        1 -> {
                            val item1 = item as BindTypeOneItem
                            when {
                                // Apple goes straight to BindHelper without AuthManager, so no
                                // loading dialog is shown and no onResult follows for it here.
                                item1.owner.snsId == "apple" -> {
                                    BindHelper.startAppleSignInDirect(requireActivity())
                                }
                                item1.owner.snsId == "google" -> {
                                    // When Play services are unavailable the error is shown and no
                                    // login starts.
                                    if (mAvailable != ConnectionResult.SUCCESS) {
                                        BindHelper.showError(requireActivity())
                                    } else {
                                        manager.login(AuthType.AUTH_TYPE_GOOGLE)
                                        // The dialog shows while the external login runs; onCancel
                                        // or onFailed dismisses it, and on success the bindSubject
                                        // loading state replaces its text.
                                        loadingDialog?.delayMillis = 15
                                        loadingDialog?.show()
                                    }
                                }
                                item1.owner.snsId == "facebook" -> {
                                    manager.login(AuthType.AUTH_TYPE_FACEBOOK)
                                    loadingDialog?.delayMillis = 15
                                    loadingDialog?.show()
                                }
                                item1.owner.snsId == "line" -> {
                                    manager.login(AuthType.AUTH_TYPE_LINE)
                                    loadingDialog?.delayMillis = 15
                                    loadingDialog?.show()
                                }
                            }
                        }
                    }
                }
            }
        }

        disposables.add(
            mViewModel.stateSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { resource ->
                    when (resource.state) {
                        ComponentStateLoading -> {
                        }
                        is ErrorState -> {
                            mStateHelper.showError()
                        }
                        ComponentStateSuccess -> {
                            // Each success rebuilds the whole list from scratch: defaults are set
                            // to unbound, then marked bound from bindInfo.items.
                            bindInfo = resource.data as BindInfo?

                            bindModels.clear()

                            // Facebook, Google and LINE rows always appear, unbound with an empty
                            // nickname until an item below says otherwise.
                            bindModels["facebook"] = BindModel(
                                loginIcons[0],
                                mLoginType[0],
                                bind = false,
                                snsId = "facebook",
                                snsNick = ""
                            )

                            bindModels["google"] = BindModel(
                                loginIcons[1],
                                mLoginType[1],
                                bind = false,
                                snsId = "google",
                                snsNick = ""
                            )
                            bindModels["line"] = BindModel(
                                loginIcons[2],
                                mLoginType[2],
                                bind = false,
                                snsId = "line",
                                snsNick = ""
                            )

                            // An item whose type matches an existing key replaces that row with a
                            // bound copy keeping its icon, name and snsId and taking the item's
                            // value as nickname; types not in the map, other than apple, are
                            // dropped.
                            bindInfo?.items?.forEach {
                                if (bindModels.keys.contains(it.type)) {
                                    bindModels[it.type]?.let { oldModel ->
                                        bindModels[it.type] = BindModel(
                                            oldModel.iconRes,
                                            oldModel.sns,
                                            bind = true,
                                            snsId = oldModel.snsId,
                                            snsNick = it.value
                                        )
                                    }
                                }
                                // Apple has no default row, so it appears only when bound,
                                // appended after LINE.
                                if (it.type == "apple") {
                                    bindModels["apple"] = BindModel(
                                        loginIcons[3],
                                        mLoginType[3],
                                        bind = true,
                                        snsId = "apple",
                                        snsNick = it.value
                                    )
                                }
                            }
                            // Each model becomes a BindTypeOneItem row in map order.
                            val rawList: MutableList<MultiItemEntity> = bindModels
                                .values
                                .map { BindTypeOneItem().apply { owner = it } }
                                .toMutableList()
                            // Index 2 is always in range because three default rows exist.
                            // Example: facebook, google, line, apple becomes facebook, google, the
                            // BindTypeTwoItem, line, apple.
                            rawList.add(2, BindTypeTwoItem())
                            // Maps snsId to model for type 1 rows only; it is used just to set the
                            // two adapter flags below and is then cleared.
                            val infos = rawList
                                .filter { it.itemType == 1 }
                                .associateTo(LinkedHashMap()) {
                                        entity -> (entity as BindTypeOneItem).let { it.owner.snsId to it.owner }
                                }
                            // Google is always a key in bindModels, so this flag is true on every
                            // success; the apple flag is true only when Apple is bound.
                            mAdapter.showGoogleFirst = infos.containsKey("google")
                            mAdapter.showAppleFirst = infos.containsKey("apple")
                            mAdapter.setNewData(rawList)
                            infos.clear()
                            // Switches the state layout from the error view to the list; the
                            // loading state leaves the current view unchanged.
                            mStateHelper.showContent()
                        }
                    }
                }
        )

        // Unbind progress feeds the loading dialog; doOnNext with an empty subscribe does the
        // work, and the ErrorState text comes from StatusBarUtils using the state's code and
        // message.
        disposables.add(
            mViewModel.unbindSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { t ->
                    when (val state = t.state) {
                        ComponentStateLoading -> showMessage(
                            0,
                            getString(R.string.bind_cancel_loading),
                            true
                        )
                        ComponentStateSuccess -> showMessage(
                            1000,
                            getString(R.string.bind_cancel_success),
                            false
                        )
                        is ErrorState -> showMessage(
                            1000,
                            StatusBarUtils.getErrorMessage(
                                requireContext(),
                                state.code,
                                state.message
                            ), false
                        )
                    }
                }
                .subscribe()
        )

        // Same pattern for bind results started from onResult, with the bind strings instead of
        // the unbind ones.
        disposables.add(
            mViewModel.bindSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { t ->
                    when (val state = t.state) {
                        ComponentStateLoading -> showMessage(
                            0,
                            getString(R.string.bind_loading),
                            true
                        )
                        ComponentStateSuccess -> showMessage(
                            1000,
                            getString(R.string.bind_success),
                            false
                        )
                        is ErrorState -> showMessage(
                            1000,
                            StatusBarUtils.getErrorMessage(
                                requireContext(),
                                state.code,
                                state.message
                            ), false
                        )
                    }
                }
                .subscribe()
        )

        manager.apply {
            onCancel { _: Int, _: AuthType ->
                loadingDialog?.dismiss()
            }
            // Failure dismisses the dialog and then calls y_2.m with the sign-in failed text.
            onFailed { _: Int, _: AuthType ->
                loadingDialog?.dismiss()
                y_2.m(
                    requireContext(), getString(R.string.sign_in_failed)
                )
            }
            // Results for other auth types are ignored; each handled type binds with the token
            // from the result map, or an empty string when it is missing.
            onResult { map: Map<String, String>, authType: AuthType ->
                when (authType) {
                    AuthType.AUTH_TYPE_GOOGLE -> {
                        // Google example: a map with token "t" and idToken "i" binds "t" with
                        // true; with only idToken "i" it binds "i" with true; with neither it
                        // binds an empty token with false.
                        val serverAuthCode = map["idToken"] ?: ""
                        mViewModel.doBindAccount(
                            map["token"] ?: serverAuthCode,
                            "google",
                            serverAuthCode.isNotEmpty()
                        )
                    }
                    AuthType.AUTH_TYPE_FACEBOOK -> {
                        mViewModel.doBindAccount(
                            map["token"] ?: "",
                            "facebook",
                            false
                        )
                    }
                    AuthType.AUTH_TYPE_LINE -> {
                        mViewModel.doBindAccount(
                            map["token"] ?: "",
                            "line",
                            false
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Releases per-view resources created in onViewCreated: subscriptions, the dialog and the
     * binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose keeps the CompositeDisposable reusable, so the next
        // onViewCreated can add new subscriptions.
        disposables.clear()
        loadingDialog?.dismiss()
        loadingDialog = null
        binding = null
    }

    /**
     * Called on detach, after the view resources have already been released in onDestroyView.
     */
    override fun onDetach() {
        super.onDetach()
        mViewModel.b()
    }
}
