/*
 * Carries the avatar steps for UserInfoFragment, with type choosing the step. As an activity
 * result callback, type 1 sends a picked image to the crop screen and any other type takes the
 * crop result into avatarFileSubject. As a Consumer, type 0 dismisses the upload dialog and any
 * other type loads the uploaded file into the avatar view with Glide.
 */
package com.velverel.app.ui.accountcenter.userinfo

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.yalantis.ucrop.UCrop
import java.io.File
import net.lorrefen.sxyd.app.R

class UserInfoFragmentCallback(private val fragment: UserInfoFragment, private val type: Int) :
    io.reactivex.functions.Consumer<Any?>,
    ActivityResultCallback<Any?> {

    override fun accept(t: Any?) {
        when (type) {
            0 -> {
                if (fragment.uploadDialog.isShowing) {
                    fragment.uploadDialog.dismiss()
                }
            }
            else -> {
                androidx.credentials.y_2.m(
                    fragment.requireContext(), fragment.getString(R.string.user_info_page_upload_complete)
                )

                // Needs a file already in avatarFileSubject and a live view binding, because both
                // are force-cast and value is null before the first file.
                com.bumptech.glide.Glide.with(fragment).asDrawable()
                    .load((fragment.viewModel.avatarFileSubject.value as File))
                    .into(fragment.binding!!.userInfoAvatar)
            }
        }
    }

    override fun onActivityResult(t: Any?) {
        when (type) {
            1 -> {
                (t as Uri?)?.let { uri ->
                    var imagePath: String? = null
                    //APP私有目录
                    val cacheDir: File? = fragment.requireContext().applicationContext.cacheDir
                    // Without a cache directory, imagePath stays null and the check below reports
                    // the storage error.
                    if (cacheDir != null) {
                        val path = cacheDir.absolutePath + "/boxing"
                        try {
                            if (!TextUtils.isEmpty(path)) { //如果不存在则新建一个此文件夹
                                val file = File(path)
                                if (!file.exists()) {
                                    file.mkdirs()
                                }
                            }
                            // imagePath is set even when mkdirs returns false; only an exception
                            // leaves it null.
                            imagePath = path
                        } catch (ignore: Exception) {

                        }
                    }
                    if (imagePath.isNullOrEmpty()) {
                        androidx.credentials.y_2.m(
                            fragment.requireContext(), fragment.getString(R.string.error_reading_storage_device)
                        )
                        // let is inline, so this returns from onActivityResult and no crop screen
                        // is launched.
                        return
                    }
                    // The file name is the current time in milliseconds, for example
                    // 123456789.jpg, so each crop writes a new file.
                    val outUri = Uri.Builder()
                        .scheme("file")
                        .appendPath(imagePath)
                        .appendPath(String.format("%s.jpg", System.currentTimeMillis()))
                        .build()
                    val uCopOptions = UCrop.Options().apply {
                        setCompressionFormat(Bitmap.CompressFormat.JPEG)
                        setCompressionQuality(100)
                        setFreeStyleCropEnabled(false)
                        withAspectRatio(1f, 1f)
                        withMaxResultSize(200, 200)
                        setToolbarTitle(fragment.getString(R.string.crop_avatar_page_title))
                        setHideBottomControls(true)
                    }
                    // setClass points UCrop's intent at ImageUCopActivity and keeps its extras;
                    // the fragment's bindResultLauncher starts it.
                    val uCopIntent = UCrop.of(uri, outUri).withOptions(uCopOptions)
                        .getIntent(fragment.requireContext()).setClass(fragment.requireContext(),
                            ImageUCopActivity::class.java)
                    fragment.bindResultLauncher.launch(uCopIntent)
                }
            }
            else -> {
                val result = t as ActivityResult
                // Only resultCode 2 with data counts as a finished crop; any other result leaves
                // avatarFileSubject unchanged.
                if (result.resultCode == 2 && result.data != null) {
                    // Publishing the file starts its upload once bindAvatar has subscribed, since
                    // bindAvatar flatMaps each file into BindAvatarUploadFunction.
                    fragment.viewModel.avatarFileSubject.onNext(
                        File(
                        UCrop.getOutput(result.data!!)?.path.toString()
                    )
                    )
                    fragment.uploadDialog.setCancelable(true)
                }
            }
        }
    }
}
