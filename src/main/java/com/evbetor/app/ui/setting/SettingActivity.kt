/*
 * Builds the settings screen. It binds its rows and turns throttled clicks into view-model
 * requests, new screens or confirm dialogs. It also renders three view-model streams on the main
 * thread: the update check, the book storage size and the image storage size. onCreate must run
 * before any click, because it requests both cache sizes, wires every handler and creates the
 * flip-animation dialog. Each update-check result leads to a normal dialog, a non-cancelable
 * dialog whose negative button closes the screen, or a short message. Cache clearing uses a
 * loading dialog for books and a background callable for images, then resets the matching label to
 * 0KB.
 */
package com.evbetor.app.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.credentials.y_2
import com.jakewharton.rxbinding2.view.RxView
import com.evbetor.app.data.PreferenceManager
import com.evbetor.app.ui.InAppUpdateSnackbar
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.view.manager.MultiModeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.NormalDialog
import com.velverel.app.ui.BaseActivity
import com.velverel.app.ui.vip.LoadingDialog
import app.data.util.ServiceLocator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotterknife.bindView
import app.model.AppVersionInfo
import net.lorrefen.sxyd.app.R
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentStateLoading
import app.resource.ErrorState

class SettingActivity : BaseActivity() {

  private val mToolbar: Toolbar by bindView(R.id.toolbar)
  private val mAbout: View by bindView(R.id.setting_about)
  private val mAutoSubscribe: View by bindView(R.id.setting_subscribe)
  private val mFlipAnimation: View by bindView(R.id.setting_flip_animation)
  private val mFlipValue: TextView by bindView(R.id.setting_flip_value)
  private val mClearImageCache: View by bindView(R.id.setting_clear_image_cache)
  private val mClearBookCahce: View by bindView(R.id.setting_clear_book_cache)
  private val mUpdate: View by bindView(R.id.setting_update)
  private val mReceivePush: SwitchCompat by bindView(R.id.setting_receive_push)
  private val mCheckUpdateProgress: ProgressBar by bindView(R.id.setting_check_update_progress)

  private val mImageCacheSize: TextView by bindView(R.id.setting_image_cache_size)

  private val mBookCacheSize: TextView by bindView(R.id.setting_book_cache_size)

  /**
   * Created near the end of onCreate; the flip-animation click handler uses a safe call, so a null
   * dialog just means nothing is shown.
   */
  private var dialog: MultiModeDialog? = null

  /**
   * Built when the activity object is constructed, before onCreate; every request and observed
   * stream in this class goes through it.
   */
  private val viewModel = SettingViewModel(ServiceLocator.provideSettingRepository())

  /**
   * Constructed with the activity itself; it gets lifecycle events only after onCreate adds it as
   * an observer, and onDestroy removes it again.
   */
  val inAppUpdateSnackbar = InAppUpdateSnackbar(this, 1)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.setting_act)

    mToolbar.setTitle(R.string.setting)
    setSupportActionBar(mToolbar)
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)

    // The book size request uses the app's internal files directory, the same directory
    // clearBookCache later passes to the view model.
    filesDir?.let {
      viewModel.requestBookCache(it)
    }

    // isDirectory short-circuits, so mkdirs runs only when the folder is missing; if creation
    // fails the result is null and no image size is requested, leaving the label as the layout set
    // it.
    val imageCacheDir = cacheDir?.let {
      val temp = File(it, "image_manager_disk_cache")
      if (temp.isDirectory || temp.mkdirs()) {
        return@let temp
      } else {
        return@let null
      }
    }
    imageCacheDir?.let {
      viewModel.requestImageCache(it)
    }

    // throttleFirst lets the first click through and drops the rest for 400 ms: clicks at 0, 150
    // and 450 ms give two requests, at 0 and 450.
    disposables.add(
        RxView.clicks(mUpdate).throttleFirst(400, TimeUnit.MILLISECONDS)
            .subscribe {
              viewModel.requestUpdate()
            }
    )
    disposables.add(
        RxView.clicks(mAutoSubscribe).throttleFirst(400, TimeUnit.MILLISECONDS)
            .subscribe {
              startActivity(Intent(this@SettingActivity, SubscribeSettingActivity::class.java))
            }
    )
    disposables.add(
        RxView.clicks(mFlipAnimation).throttleFirst(400, TimeUnit.MILLISECONDS)
            .subscribe {
              dialog?.show()
            }
    )
    disposables.add(
        RxView.clicks(mAbout).throttleFirst(400, TimeUnit.MILLISECONDS)
            .subscribe {
              startActivity(Intent(this@SettingActivity, AboutActivity::class.java))
            }
    )
    // A click here only opens a confirm dialog; the cache is cleared from the dialog's confirm
    // callback.
    RxView.clicks(mClearImageCache).throttleFirst(400, TimeUnit.MILLISECONDS)
        .doOnNext {
          val dialogText = getString(R.string.dialog_text_clear_cache)
          CommonUtils.showConfirmDialog(this@SettingActivity, dialogText, {
            clearImageCache(this@SettingActivity)
          })
        }
        .subscribe()
    RxView.clicks(mClearBookCahce).throttleFirst(400, TimeUnit.MILLISECONDS)
        .doOnNext {
          val dialogText = "确定要删除所有已缓存的书籍和章节数据吗？"
          CommonUtils.showConfirmDialog(this@SettingActivity, dialogText, {
            clearBookCache(this@SettingActivity)
          })
        }
        .subscribe()

    // Loading disables the update row and shows the spinner; success and error both re-enable the
    // row and hide the spinner, so another check can start after each result.
    disposables.add(
        viewModel.checkUpdateUiModel
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
              if (resource.state == ComponentStateLoading) {
                mUpdate.isEnabled = false
                mCheckUpdateProgress.visibility = View.VISIBLE
              } else if (resource.state == CommentStatus) {
                mUpdate.isEnabled = true
                mCheckUpdateProgress.visibility = View.GONE

                val info = resource.data as AppVersionInfo?
                if (info != null) {
                  // A dialog appears when the server code is newer or forceUpdate is 1: latest 120
                  // against installed 118 shows one, while 118 against 118 with forceUpdate 0
                  // falls through to the message below. The dialog kind is picked by info.type,
                  // not by forceUpdate.
                  if (info.latestVersionCode > CommonUtils.getVersionCode(this) || info.forceUpdate == 1) {
                    if (info.type == 0) { // 非强制更新
                      val dialog = NormalDialog.newInstance(getString(R.string.version_dia_title),
                          getString(R.string.version_dia_desc),
                          getString(R.string.version_dia_negative),
                          getString(R.string.version_dia_positive))
                      dialog.positiveAction = { inAppUpdateSnackbar.updateApp(info.type) }
                      dialog.show(supportFragmentManager)

                      // Only this branch stores the check time, and it uses commit, so the write
                      // happens synchronously on the main thread.
                      PreferenceManager.mPreferences2.edit().putLong("version_check_time", System.currentTimeMillis()).commit()
                    } else {
                      // Built from an arguments Bundle instead of newInstance so that the extra
                      // dia_dismiss flag can be passed; isCancelable is false and the negative
                      // action finishes the activity.
                      val dialog = NormalDialog()
                      dialog.arguments = Bundle().apply {
                        putString("dia_title", getString(R.string.version_dia_title))
                        putString("dia_desc", getString(R.string.version_dia_desc_forced))
                        putString("dia_negative", getString(R.string.version_dia_negative_forced))
                        putString("dia_positive", getString(R.string.version_dia_positive))
                        putBoolean("dia_dismiss", false)
                      }
                      dialog.negativeAction = { finish() }
                      dialog.positiveAction = { inAppUpdateSnackbar.updateApp(info.type) }
                      dialog.isCancelable = false
                      dialog.show(supportFragmentManager)
                    }
                  } else {
                    y_2.m(applicationContext, getString(R.string.message_latest_version))
                  }
                }
              } else if (resource.state is ErrorState) {
                mUpdate.isEnabled = true
                mCheckUpdateProgress.visibility = View.GONE
              }
            }
            .subscribe()
    )

    // Both size streams emit text that goes straight into its label, so the value arrives ready to
    // display.
    disposables.add(
        viewModel.bookStorageSizeUiModel
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
              mBookCacheSize.text = it
            }
            .subscribe()
    )

    disposables.add(
        viewModel.imageStorageSizeUiModel
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
              mImageCacheSize.text = it
            }
            .subscribe()
    )

    // The saved flip animation sets both the row text and the dialog's starting choice; the
    // listener receives this activity.
    val animation = PreferenceManager.flipAnimation
    mFlipValue.setText(animation.desc)
    dialog = MultiModeDialog(this, R.style.BottomDialog, 2).apply {
      flipAnimation = animation
      actionInfo = FlipAnimationListener(this@SettingActivity)
    }
    mReceivePush.setOnCheckedChangeListener(SettingCheckedChangeListener())

    // Added last, after every view and handler is in place.
    lifecycle.addObserver(inAppUpdateSnackbar)
  }

  override fun onDestroy() {
    super.onDestroy()
    lifecycle.removeObserver(inAppUpdateSnackbar)
  }

  /**
   * Home triggers back navigation, but super is still called and the item is still tracked; the
   * method returns super's result, not true.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> onBackPressed()
    }
    val result = super.onOptionsItemSelected(item)
    SensorsDataAutoTrackHelper.trackMenuItem(this, item)
    return result
  }

  /**
   * The two confirmed clear steps of the cache rows, for a Runnable that holds the activity
   * (SettingEnsureSubscribeTask): the image cache first, then the book cache.
   */
  fun confirmClearImageCache() = clearImageCache(this)

  /**
   * Passes this activity into the same private path that the book confirm dialog uses.
   */
  fun confirmClearBookCache() = clearBookCache(this)

  /**
   * The loading dialog shows before the view-model call; on each emission it is dismissed and the
   * label is set to 0KB, and if the stream emits nothing, neither step runs.
   */
  private fun clearBookCache(activity: SettingActivity) {
    val wait = LoadingDialog(activity)
    wait.show()
    val files = activity.filesDir
    activity.viewModel.clearBookCache(files)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { wait.dismiss() }
        .doOnNext {
          activity.mBookCacheSize.text = "0KB"
        }
        .subscribe()
  }

  /**
   * CacheTask's call runs on the io scheduler and its result is replaced by true; the label is set
   * to 0KB right after scheduling, not when the task finishes.
   */
  private fun clearImageCache(activity: SettingActivity) {
    Observable.fromCallable {
      CacheTask(activity, 3).call()
      true
    }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe()
    activity.mImageCacheSize.text = "0KB"
  }
}
