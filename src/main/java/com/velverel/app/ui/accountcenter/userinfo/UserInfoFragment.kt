/*
 * Shows the account profile screen (avatar, nickname, id, email binding state) and opens the
 * screens that change these. The view model is built lazily from the user repository and started
 * in onAttach. onViewCreated wires the row clicks and subscribes to the view model's subjects on
 * the main thread. Each user emission goes through setUpUser, which caches mUser and fills the
 * bound views. Result launchers feed returns back into the view model: a picked image goes to
 * updateAvatar, and any return from email binding goes to reLoadAccount. All subscriptions share
 * one CompositeDisposable, which is cleared in onDestroyView before the binding is dropped.
 */
package com.velverel.app.ui.accountcenter.userinfo

import app.analytics.AnalyticsHelper
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.credentials.y_2
import com.jakewharton.rxbinding2.view.RxView
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.PickVisualMediaRequest
import app.binding.UserInfoBinding
import com.evbetor.app.ui.account.BindPhoneActivity
import com.evbetor.app.ui.account.bind.BindActivity
import com.evbetor.app.ui.account.email.EmailBindActivity
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.ui.bookdetail.BookDetailHelper
import com.evbetor.app.util.CommonUtils.convertChinese
import com.velverel.app.ui.accountcenter.BindEmailDialog
import com.velverel.app.ui.accountcenter.nickname.NickNameActivity
import com.velverel.app.ui.vip.LoadingDialog
import app.data.util.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.android.schedulers.AndroidSchedulers
import com.bumptech.glide.Glide
import kotterknife.bindView as b
import app.model.UserInfo as User
import net.lorrefen.sxyd.app.R

class UserInfoFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so every binding!! in the click and subject
     * handlers depends on running while the view exists.
     */
    var binding: UserInfoBinding? = null

    /**
     * Indexed by the avatarIndex of the first history user in userHistoryChanged, so valid indices
     * are 0 to 7. Index 0 is a transparent platform drawable, indices 1 and 2 both show
     * ic_login_line, and 5 to 7 all show ic_login_email.
     */
    private val avatarIcons = arrayOf(
        android.R.drawable.screen_background_light_transparent,
        R.drawable.ic_login_line,
        R.drawable.ic_login_line,
        R.drawable.ic_login_google,
        R.drawable.ic_login_facebook,
        R.drawable.ic_login_email,
        R.drawable.ic_login_email,
        R.drawable.ic_login_email
    )

    /**
     * These nine labels are each rewritten once through convertChinese in onViewCreated, starting
     * from the text the layout gives them.
     */
    private val mBaseInfo: TextView by b(R.id.base_info)
    private val mBaseInfoHeader: TextView by b(R.id.base_info_header)
    private val mBaseInfoId: TextView by b(R.id.base_info_id)
    private val mBaseInfoNick: TextView by b(R.id.base_info_nick)
    private val mBaseInfoVip: TextView by b(R.id.base_info_vip)
    private val mBaseInfoSecureAccount: TextView by b(R.id.base_info_secure_account)
    private val mUserEmail: TextView by b(R.id.user_info_email)
    private val mResetPass: TextView by b(R.id.user_info_reset_pass)
    private val mChangeUser: TextView by b(R.id.user_info_change_user)

    /**
     * Cleared rather than disposed in onDestroyView, so the same container accepts new
     * subscriptions when the view is created again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set only by setUpUser when userInfoSubject emits. The click handlers that read it rely on a
     * user having arrived, and do nothing before then.
     */
    lateinit var mUser: User

    /**
     * Built on first access, which is onAttach, and kept for the life of the fragment object, so
     * view recreation reuses the same instance.
     */
    val viewModel: UserInfoViewModel by lazy {
        UserInfoViewModel(ServiceLocator.provideUserRepository())
    }

    // Dialog
    val uploadDialog: LoadingDialog by lazy {
        // requireContext throws if the first access happens while detached. dismissUploadDialog is
        // the first accessor shown, so an error or upload emission can create the dialog only to
        // find it not showing.
        LoadingDialog(requireContext())
    }

    // Register
    private val avatarPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
        viewModel.updateAvatar(it)
    }
    /**
     * Runs on every return from the launched screen, whether the result is OK or cancelled, so the
     * account reloads even when nothing changed.
     */
    val bindResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.reLoadAccount()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The view model is started once per attach, not per view, so rebuilding the view does not
        // request the user again. It is paired with viewModel.b() in onDetach.
        viewModel.apply {
            requestUserInfo()
            bindAvatar()
            observerHistoryUser()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = UserInfoBinding.bind(inflater.inflate(R.layout.user_info_frag, container, false))
        return binding?.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing first stops every subscription, so no main-thread callback can reach binding!!
        // after the next line nulls it.
        disposables.clear()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.b()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a bound, non-empty email, the click goes through runIfLoggedIn to the login screen.
        // Otherwise it shows BindEmailDialog: the positive choice does the same, and the negative
        // choice starts EmailBindActivity in bind_email mode directly, so no account reload
        // follows.
        disposables.add(RxView.clicks(binding!!.userInfoChangeUser).subscribe({
            // Does nothing until setUpUser has set mUser.
            if (!::mUser.isInitialized) return@subscribe
            if (mUser.isEmailBound && mUser.email.isNotEmpty()) {
                runIfLoggedIn(this) {
                    LoginActivity.start(context)
                }
                return@subscribe
            }
            BindEmailDialog().apply {
                onPositiveClick = {
                    runIfLoggedIn(this@UserInfoFragment) {
                        LoginActivity.start(context)
                    }
                }
                onNegativeClick = {
                    val context = requireContext()
                    val intent = Intent(context, EmailBindActivity::class.java)
                    intent.putExtra("TYPE", "bind_email")
                    context.startActivity(intent)
                }
                // Uses the child fragment manager, which ties the dialog to this fragment rather
                // than to the activity.
                show(this@UserInfoFragment.childFragmentManager, "BindEmailTipsDialog")
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
        // Logs the event to both analytics sinks, then opens the system picker limited to images.
        // The result arrives in avatarPickerLauncher.
        disposables.add(RxView.clicks(binding!!.userInfoAvatarGroup).subscribe({
            AnalyticsHelper.mFbLogger.logEvent("update_photo")
            AnalyticsHelper.mAnalytics.logEvent("update_photo")
            val request = PickVisualMediaRequest.Builder()
            request.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
            request.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
            avatarPickerLauncher.launch(request.build())
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
        // A bound, non-empty email opens EmailBindActivity in change_email mode, otherwise in
        // bind_email mode. Both go through bindResultLauncher, so user info reloads on return. The
        // events are logged before the branch.
        disposables.add(RxView.clicks(binding!!.userInfoMobileGroup).subscribe({
            if (!::mUser.isInitialized) return@subscribe
            AnalyticsHelper.mFbLogger.logEvent("binding_email")
            AnalyticsHelper.mAnalytics.logEvent("binding_email")
            if (mUser.isEmailBound && mUser.email.isNotEmpty()) {
                val context = requireContext()
                val intent = Intent(context, EmailBindActivity::class.java)
                intent.putExtra("TYPE", "change_email")
                bindResultLauncher.launch(intent)
            } else {
                val context = requireContext()
                val intent = Intent(context, EmailBindActivity::class.java)
                intent.putExtra("TYPE", "bind_email")
                bindResultLauncher.launch(intent)
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
        // Not gated by login or mUser. The row is only visible after setUpUser finds a bound
        // email.
        disposables.add(RxView.clicks(binding!!.userInfoResetEmailPassGroup).subscribe({
            val context = requireContext()
            val intent = Intent(context, EmailBindActivity::class.java)
            intent.putExtra("TYPE", "change_pass")
            context.startActivity(intent)
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))

        disposables.add(RxView.clicks(binding!!.userInfoNickName).subscribe({
            runIfLoggedIn(this) {
                AnalyticsHelper.mFbLogger.logEvent("update_nickname")
                AnalyticsHelper.mAnalytics.logEvent("update_nickname")
                val context = requireContext()
                context.startActivity(Intent(context, NickNameActivity::class.java))
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
        // For a non-zero current user id, copies the shown id text (which setUpUser fills from
        // userId, e.g. 1024 becomes "1024") under the clip label user-id. A zero id opens the
        // login screen instead.
        disposables.add(RxView.clicks(binding!!.userIdGroup).subscribe({
            if (ServiceLocator.currentUserId() != 0) {
                val clipboard =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData
                    .newPlainText("user-id", binding!!.userInfoUserId.text.toString())
                clipboard.setPrimaryClip(clip)
                y_2.m(
                    requireContext(),
                    convertChinese(getString(R.string.message_text_cliped))
                )

            } else {
                LoginActivity.start(requireContext())
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
        // Acts only when the cached user has an empty mobile. With a number already present, the
        // click does nothing.
        disposables.add(RxView.clicks(binding!!.userInfoMobile).subscribe({
            runIfLoggedIn(this) {
                if (mUser.mobile.isEmpty()) {
                    val context = context!!
                    context.startActivity(Intent(context, BindPhoneActivity::class.java))
                }
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
        disposables.add(RxView.clicks(binding!!.userInfoBindGroup).subscribe({
            runIfLoggedIn(this) {
                AnalyticsHelper.mFbLogger.logEvent("binding_sns_click")
                AnalyticsHelper.mAnalytics.logEvent("binding_sns_click")
                val context = requireContext()
                context.startActivity(Intent(context, BindActivity::class.java))
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))

        mBaseInfo.text = convertChinese(mBaseInfo.text.toString())
        mBaseInfoHeader.text = convertChinese(mBaseInfoHeader.text.toString())
        mBaseInfoId.text = convertChinese(mBaseInfoId.text.toString())
        mBaseInfoNick.text = convertChinese(mBaseInfoNick.text.toString())
        mBaseInfoVip.text = convertChinese(mBaseInfoVip.text.toString())
        mBaseInfoSecureAccount.text = convertChinese(mBaseInfoSecureAccount.text.toString())
        mUserEmail.text = convertChinese(mUserEmail.text.toString())
        mResetPass.text = convertChinese(mResetPass.text.toString())
        mChangeUser.text = convertChinese(mChangeUser.text.toString())

        // Binding
        val uploadDisposable = viewModel.uploadCompleteSubject.hide()
                .observeOn(AndroidSchedulers.mainThread()).doOnNext {
            }
            .subscribe({
                dismissUploadDialog()
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        // hide() exposes the subject as a plain Observable. observeOn moves emissions to the main
        // thread because setUpUser writes views.
        val viewModelDisposable =
            viewModel.userInfoSubject.hide()
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ user ->
                    setUpUser(user)
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)

        // Each history list updates the current-login icon. The work sits in doOnNext with a bare
        // subscribe, so errors go to RxJava's default error handler.
        val historyUserDisposable = viewModel.historyUsersSubject.hide()
                .observeOn(AndroidSchedulers.mainThread()).doOnNext {
                userHistoryChanged(it)
            }
        .subscribe()
        // An error emission first closes the loading dialog, then passes the message to y_2.m.
        val errorDisposable = viewModel.errorSubject.hide()
                .observeOn(AndroidSchedulers.mainThread()).doOnNext {
                dismissUploadDialog()
            }
            .subscribe({ message ->
                y_2.m(requireContext(), message)
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        disposables.add(errorDisposable)
        disposables.add(uploadDisposable)
        disposables.add(viewModelDisposable)
        disposables.add(historyUserDisposable)
    }

    /**
     * Caches the user before touching views, so handlers that check isInitialized act from the
     * first emission on. Glide circle-crops avatarUrl into userInfoAvatar, shows img_user when
     * loading fails, and dontAnimate skips the transition.
     */
    private fun setUpUser(user: User) {
        this.mUser = user
        binding!!.apply {
            Glide.with(this@UserInfoFragment)
                .load(user.avatarUrl)
                .apply(
                    BookDetailHelper.createRequestOptions(R.drawable.img_user)
                        .error(R.drawable.img_user).dontAnimate()
                        .circleCrop()
                )
                .into(userInfoAvatar)
            // An empty nickname falls back to a fixed string before conversion.
            userInfoNickName.text =
                convertChinese(user.nickName.ifEmpty { "\u4e66\u53cb" })
            userInfoUserId.text = user.userId.toString()
            // The masked address and the reset-password row appear only when the email is flagged
            // bound and is non-empty. Otherwise the row is hidden and the state shows the bind
            // prompt in the pink colour.
            if (user.isEmailBound && user.email.isNotEmpty()) {
                userInfoEmail.text = getString(R.string.account_link_to_bind)
                // Mask the local part of the address, keeping the domain
                val email = user.email
                // Expects an '@' in the address. The domain part keeps the '@', so it is appended
                // as is below.
                val i = email.indexOf("@")
                val name = email.subSequence(0, i).toString()
                val domain = email.subSequence(i, email.length).toString()
                val f = when (name.length) {
                    1 -> {
                        "$name**$domain"
                    }
                    2 -> {
                        "${name[0]}${name[1]}**${domain}"

                    }
                    3 -> {
                        "${name[0]}${name[1]}**${name[2]}$domain"

                    }
                    4 -> {
                        "${name[0]}${name[1]}**${name[2]}${name[3]}$domain"

                    }
                    else -> {
                        val n = name.substring(0, 2) + "**" + name.substring(name.length - 2) + domain
                        n
                    }
                }
                userInfoEmailState.text = f
                userInfoEmailState.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_666666
                    )
                )
                userInfoResetEmailPassGroup.visibility = View.VISIBLE
            } else {
                userInfoEmailState.text = getString(R.string.account_to_bind_tips)
                userInfoEmailState.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_FFACB6
                    )
                )
                userInfoResetEmailPassGroup.visibility = View.GONE
            }

        }
    }

    /**
     * Uses only the first entry, so the list must be non-empty and its avatarIndex must lie in 0
     * to 7.
     */
    private fun userHistoryChanged(list: List<User>) {
        binding!!.apply {
            curLoginImage.setImageResource(avatarIcons[list[0].avatarIndex])
        }
    }

    /** Runs [action] for a signed-in user, else opens sign-in (as [runIfLoggedIn]). */
    fun requireLogin(action: () -> Unit) {
        runIfLoggedIn(this, action)
    }

    private fun dismissUploadDialog() {
        // Skips dismiss when the dialog is not on screen, including when the lazy access just
        // created it.
        if (uploadDialog.isShowing) uploadDialog.dismiss()
    }

    companion object {
        // Runs the action for a logged-in user, otherwise opens the login screen
        @JvmStatic
        fun runIfLoggedIn(fragment: UserInfoFragment, function: () -> Unit) {
            // Uses the view model's userInfoRequested flag as the signed-in test. When it is
            // false, the fragment's nullable context is passed to LoginActivity.start as is.
            if (fragment.viewModel.userInfoRequested) function()
            else LoginActivity.start(fragment.context)
        }
    }

}
