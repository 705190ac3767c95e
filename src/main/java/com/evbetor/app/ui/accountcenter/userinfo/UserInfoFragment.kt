/*
 * Shows and edits the current user's account details. onAttach feeds repository streams into the
 * view model, onViewCreated renders its outputs and wires row clicks, and onDestroyView and
 * onDetach tear these subscriptions down. Most row clicks go through requireLogin, which runs a
 * small action object when logged in and opens login otherwise. Changing the avatar is a chain: a
 * storage permission check and a gallery pick (both request code 1), then a square crop (request
 * code 2). The cropped file is then pushed into avatarFile, and the upload's outcome returns
 * through avatarUpdated or message, which both dismiss the progress dialog.
 */
package com.evbetor.app.ui.accountcenter.userinfo

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.jakewharton.rxbinding3.view.clicks
import com.evbetor.app.ui.account.email.EmailBindActivity
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.util.FileUtils
import com.velverel.app.ui.accountcenter.userinfo.ImageUCopActivity
import com.yalantis.ucrop.UCrop

import com.evbetor.app.util.ToastUtil

import dialog.SwitchAccountDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.io.File

import kotlinx.android.synthetic.main.fragment_user_info.*

import kotterknife.bindView

import model.User

import net.lorrefen.sxyd.app.R

import com.evbetor.app.util.CommonUtils

class UserInfoFragment : Fragment() {

    /**
     * Indexed directly by the first history user's lastLoginType in onViewCreated, so valid values
     * are 0 to 7. Index 0 is a transparent system drawable, and several indices share one icon.
     */
    private val mLogos =
            arrayOf(
                    android.R.drawable.screen_background_light_transparent, R.drawable.ic_bind_wechat,
                    R.drawable.ic_bind_wechat, R.drawable.ic_bind_qq, R.drawable.ic_bind_sina,
                    R.drawable.ic_bind_google, R.drawable.ic_bind_google,
                    R.drawable.ic_bind_google
            )

    /**
     * Holds the click and view-observer subscriptions made in onViewCreated; it is disposed in
     * onDestroyView.
     */
    private val disposables = CompositeDisposable()
    /**
     * Built on first access, which is onAttach, using ViewModelInitializer.
     */
    private val mViewModel by lazy(ViewModelInitializer)

    /**
     * Shown after a crop result is sent for upload, and dismissed by either the success stream or
     * the message stream.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Set only by the user stream in onViewCreated; BindPhoneClickAction and the user-id copy read
     * it, so it must have been set before those clicks.
     */
    lateinit var mUser: User

    /**
     * Declared but not read or assigned by any method here.
     */
    private lateinit var permissionsPending: Array<String>

    /**
     * Mutable on purpose: removeGrantedPermissions shrinks it, and callPermissions requests only
     * what is left.
     */
    private val permissions = arrayListOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Removes already granted permissions from the field list and returns true when none remain.
     * For example, if only READ is granted, WRITE stays and the result is false. The removal lasts
     * for this fragment instance.
     */
    private fun removeGrantedPermissions(): Boolean {
        val permissionsToGrant = permissions
                .filter { permission ->
                    ContextCompat.checkSelfPermission(requireContext(), permission) ==
                            PackageManager.PERMISSION_GRANTED
                }
        // Granted entries are collected first so the list is not modified while it is being
        // filtered.
        for (permission in permissionsToGrant) {

            permissions.remove(permission)
        }

        return permissions.isEmpty()
    }

    /**
     * Request code 1 routes the gallery result to the cropping branch of onActivityResult.
     */
    private fun pickImage() {

        val intentToPickImage = Intent(Intent.ACTION_PICK, null)

        intentToPickImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")

        startActivityForResult(intentToPickImage, 1) // 1 是选择图片
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        // Code 1 matches the request made in callPermissions. Because all() is true on an empty
        // array, an empty result also opens the picker.
        if (requestCode == 1) {
            val allGranted = grantResults.all { result -> result == PackageManager.PERMISSION_GRANTED }
            if (allGranted) {
                pickImage()
            } else {

                // The dialog's only button just closes it, and the picker is not opened.
                val dialog =
                        AlertDialog.Builder(requireContext())
                                .setTitle(getString(R.string.denied_velverel_permission_title))
                                .setMessage(getString(R.string.denied_velverel_permission_msg))
                                .setPositiveButton(R.string.bind_failing_confirm) { dialog, id -> }
                                .create()
                dialog.show()
            }
        }


        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * Views bound by ID whose current text is passed through CommonUtils.convertChinese in
     * onViewCreated.
     */
    private val mBaseInfo by bindView<TextView>(R.id.user_info_nick_name)
    private val mBaseInfoHeader by bindView<TextView>(R.id.user_info_avatar)
    private val mBaseInfoId by bindView<TextView>(R.id.user_info_user_id)
    private val mBaseInfoNick by bindView<TextView>(R.id.user_info_nick_name_val)
    private val mBaseInfoVip by bindView<TextView>(R.id.user_info_vip)
    private val mBaseInfoSecureAccount by bindView<TextView>(R.id.user_info_mobile)
    private val mUserEmail by bindView<TextView>(R.id.user_info_email)
    private val mUserEmailState by bindView<TextView>(R.id.user_info_email_tip)
    private val mResetPass by bindView<TextView>(R.id.user_info_reset_pass)
    private val mChangeUser by bindView<TextView>(R.id.user_info_change_user)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each repository stream is copied into a view-model subject, and the subscription goes to
        // the view model's add. These outlive view recreation and are ended by onDetach.
        val viewModel = mViewModel
        viewModel.add(
                viewModel.repository
                        .getUser()
                        .doOnNext { viewModel.userSubject.onNext(it) }
                        .subscribe()
        )

        // Every file pushed into avatarFile is uploaded in turn. An error message (empty if none)
        // goes to messageSubject, where it dismisses the progress dialog and is shown as a toast.
        viewModel.add(
                viewModel.avatarFile
                        .flatMapCompletable { file -> viewModel.repository.updateAvatar(file) }
                        .doOnError { viewModel.messageSubject.onNext(it.message.orEmpty()) }
                        .subscribe())

        viewModel.add(
                viewModel.repository
                        .getHistoryUsers()
                        .doOnNext { viewModel.historyUsersSubject.onNext(it) }
                        .subscribe())
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_info, container, false)
    }

    /**
     * Ends the click handlers and UI observers added in onViewCreated; the view-model streams from
     * onAttach keep running.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    private fun getViewModel(): UserInfoViewModel {
        return mViewModel
    }

    private fun callPermissions() {
        // If every permission is already granted, the picker opens at once without a request.
        if (!removeGrantedPermissions()) {
            requestPermissions(permissions.toTypedArray(), 1)
        } else {
            pickImage()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The outer match is on resultCode, so a cancelled pick or crop falls through silently. A
        // crop failure arrives as UCrop.RESULT_ERROR and shows a toast.
        when (resultCode) {
            Activity.RESULT_OK ->
                when (requestCode) {
                    1 -> {
                        try {

                            // Any failure while resolving the picked URI to a path shows the
                            // "choose failed" toast. An empty path is ignored without a message.
                            val coverPath = FileUtils.getPathFromUri(requireContext(), data?.data)
                            if (!TextUtils.isEmpty(coverPath)) {
                                cropImage(coverPath)
                            }
                        } catch (e: Exception) {
                            ToastUtil.show(context, getString(R.string.choose_failed))
                        }

                    }
                    // Crop result: the output path is sent to avatarFile, which starts the upload
                    // chain set up in onAttach. The progress dialog can be cancelled by the user.
                    2 -> if (data != null) {
                        val resultUri = UCrop.getOutput(data)
                        if (resultUri != null) {
                            val path = resultUri.path
                            if (path != null) {
                                mViewModel.avatarFile.onNext(File(path))
                                progressDialog = ProgressDialog.show(context, getString(R.string.hint_text), getString(R.string.user_info_page_uploading))
                                progressDialog!!.setCancelable(true)

                            }
                        }
                    }
                }
            UCrop.RESULT_ERROR -> ToastUtil.show(context, getString(R.string.choose_failed))
        }
    }

    /**
     * Needs a writable "boxing" folder under the app cache; if it cannot be created or the cache
     * dir is null, a "no access" toast is shown and no crop starts.
     */
    private fun cropImage(coverPath: String) {
        val context = requireContext().applicationContext
        val cacheDir = context.cacheDir
        var tempDir: String? = null
        if (cacheDir != null) {
            tempDir = cacheDir.absolutePath + "/boxing"
            try {
                if (!TextUtils.isEmpty(tempDir)) {
                    val folder = File(tempDir)
                    if (!folder.exists()) {
                        folder.mkdirs()
                    }
                }
            } catch (e: Exception) {
                tempDir = null
            }

        }
        if (tempDir == null || tempDir.isEmpty()) {
            ToastUtil.show(getContext(), getString(R.string.no_access))
            return
        }
        val fileBuilder = Uri.Builder().scheme("file").appendPath(tempDir)
        // The output file is named from the current time in milliseconds, giving "<millis>.jpg",
        // so each crop writes a new file.
        val sb = String.format("%s.jpg", System.currentTimeMillis())
        val url = fileBuilder.appendPath(sb).build()
        val fileBuilder2 = Uri.Builder().scheme("file").appendPath(coverPath)
        val sourceUri = fileBuilder2.build()

        // The crop is fixed at a 1:1 ratio, scaled to at most 200×200, and saved as JPEG at
        // quality 100, with bottom controls hidden.
        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(100)
        options.setFreeStyleCropEnabled(false)
        options.withAspectRatio(1f, 1f)
        options.withMaxResultSize(200, 200)
        options.setToolbarTitle(getString(R.string.title_crop_image))
        options.setHideBottomControls(true)
        // setClass keeps UCrop's extras but starts ImageUCopActivity; its result comes back under
        // request code 2.
        val intent = UCrop.of(sourceUri, url)
                .withOptions(options)
                .getIntent(requireContext())
                .setClass(requireContext(), ImageUCopActivity::class.java)
        startActivityForResult(intent, 2)
    }

    override fun onDetach() {
        super.onDetach()
        // Disposes the view model's disposables, the counterpart of the subscriptions handed to
        // its add in onAttach.
        getViewModel().disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        disposables.add(
                user_info_change_user.clicks().subscribe {
                    // Logged-in users get the switch-account dialog with both callbacks;
                    // logged-out users go straight to login.
                    if (mViewModel.isLogin) {
                        SwitchAccountDialog().apply {
                            onSwitchAccount = SwitcherRequireLoginAction(this@UserInfoFragment, this)
                            onBindEmail = BindEmailAction(this)
                        }.show(childFragmentManager, null)
                    } else {
                        SwitcherLoginAction(this).invoke()
                    }
                }
        )

        disposables.add(
                user_info_avatar_group.clicks().subscribe {
                    callPermissions()
                }
        )

        disposables.add(
                user_info_mobile_group.clicks().subscribe {
                    // Both the mobile group and the mobile text view lead to the same bind-phone
                    // action.
                    requireLogin(BindPhoneClickAction(this))
                }
        )

        disposables.add(
                user_info_reset_email_pass_group.clicks().subscribe {
                    // Unlike most rows, this one opens the email screen in "reset_pass" mode
                    // without going through requireLogin.
                    val intent = Intent(requireContext(), EmailBindActivity::class.java)
                    intent.putExtra("TYPE", "reset_pass")
                    startActivity(intent)
                }
        )

        disposables.add(
                user_info_nick_name.clicks().subscribe {
                    requireLogin(NickNameClickAction(this))
                }
        )

        disposables.add(
                user_id_group.clicks().subscribe {
                    // Copies the user id as plain text labelled "user_id"; this needs mUser to be
                    // set.
                    val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("user_id", mUser.id.toString()))
                }
        )

        disposables.add(
                user_info_mobile.clicks().subscribe {
                    requireLogin(BindPhoneClickAction(this))
                }
        )

        disposables.add(
                user_info_bind_group.clicks().subscribe {
                    requireLogin(BindOtherClickAction(this))
                }
        )

        // Each bound view's current text is passed through convertChinese, and the result is
        // written back.
        mBaseInfo.setText(CommonUtils.convertChinese(mBaseInfo.text.toString()))
        mBaseInfoHeader.setText(CommonUtils.convertChinese(mBaseInfoHeader.text.toString()))
        mBaseInfoId.setText(CommonUtils.convertChinese(mBaseInfoId.text.toString()))
        mBaseInfoNick.setText(CommonUtils.convertChinese(mBaseInfoNick.text.toString()))
        mBaseInfoVip.setText(CommonUtils.convertChinese(mBaseInfoVip.text.toString()))
        mBaseInfoSecureAccount.setText(CommonUtils.convertChinese(mBaseInfoSecureAccount.text.toString()))
        mUserEmail.setText(CommonUtils.convertChinese(mUserEmail.text.toString()))
        mResetPass.setText(CommonUtils.convertChinese(mResetPass.text.toString()))
        mChangeUser.setText(CommonUtils.convertChinese(mChangeUser.text.toString()))

        // A successful upload dismisses the progress dialog before the success toast.
        val avatarUpdated = mViewModel.avatarUpdated()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { progressDialog?.dismiss() }
                .subscribe { ToastUtil.show(context, getString(R.string.user_info_page_upload_success)) }

        // Every user emission replaces mUser on the main thread.
        val user = mViewModel.user()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { mUser = it }

        val historyUsers = mViewModel.historyUsers()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Only the first history entry is read, and its lastLoginType picks the icon
                    // from mLogos.
                    cur_login_image.setImageResource(mLogos[it[0].lastLoginType])
                }
                .subscribe()

        // Used for upload errors from onAttach; it also dismisses the progress dialog so a failed
        // upload does not leave it open.
        disposables.add(
                mViewModel.message()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { progressDialog?.dismiss() }
                        .subscribe { ToastUtil.show(context, it) }
        )
        disposables.add(avatarUpdated)
        disposables.add(user)
        disposables.add(historyUsers)
    }


    // Runs the action for a logged-in user, otherwise opens the login screen.
    fun requireLogin(action: () -> Unit) {
        // Public so SwitcherRequireLoginAction can route the dialog's switch callback through it.
        if (mViewModel.isLogin) {
            action.invoke()
        } else {
            LoginActivity.start(context)
        }
    }

}
