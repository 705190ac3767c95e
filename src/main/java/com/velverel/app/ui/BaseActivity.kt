/*
 * Shows server-configured action dialogs for a page at trigger points: entering the page
 * (foreground for APP) and pressing back (exit). On create, a page with a non-empty pageName loads
 * configuration: if the map in l_2.j is null or expired, ActionDialogWorker runs and
 * PageWorkObserver follows it; otherwise showDialogs runs at once. Enabled pages fetch their
 * actions from the repository and emit them on the view model's events stream, whose
 * window-attached subscriber stores them in the map and shows the dialog. Stored show times per
 * dialog id limit repeats.
 */
package com.velverel.app.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.facebook.appevents.l_2
import com.evbetor.app.view.manager.ActionDialogContract
import com.evbetor.app.view.manager.DialogType6
import com.evbetor.app.view.manager.MultiModeDialog
import com.evbetor.app.view.manager.RecommendActionDialog
import com.evbetor.app.view.manager.TypedActionDialog
import com.evbetor.app.worker.actiondialog.ActionDialogWorker
import com.qiyukf.unicorn.ui.viewholder.w_2
import com.elritix.data.UserActionDialogDataRepository
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.data.util.ServiceLocator
import net.lorrefen.sxyd.app.R
import app.binding.DialogUserActionBinding
import app.model.ActionDetail
import app.model.ChapterInfo
import app.model.ChapterMap
import app.analytics.AnalyticsHelper

abstract class BaseActivity : BaseConfigActivity(), BaseUiContract {
    private val mViewModel: ObservableRepositoryViewModel by lazy {
        val repository = UserActionDialogDataRepository(ServiceLocator.store)
        return@lazy ObservableRepositoryViewModel(repository)
    }
    protected val disposables = CompositeDisposable()
    /**
     * Read by onBackPressed only when currentPage is empty.
     */
    open protected var previousPage = ""
    open var currentPage = ""

    open fun pageName(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default empty pageName skips both setting currentPage and loading dialogs.
        if (pageName().isNotEmpty()) {
            val page = pageName()
            currentPage = page
            loadUserActionDialog(page)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        disposables.add(mViewModel.events.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { pageParams ->
                val page = pageParams.page
                var chapterMap = l_2.j
                val chapterInfo = if (chapterMap != null) chapterMap.infos.get(page) else null
                if (chapterMap != null) {
                    // Replaces the page's ChapterInfo with the fetched actions, keeping the old
                    // enabled flag, or true when the page had no entry; nothing is stored while
                    // the map is null.
                    chapterMap.infos.put(page, ChapterInfo(chapterInfo?.enabled ?: true, pageParams.map.toMutableMap() as MutableMap<String, ActionDetail>))
                }
                chapterMap = l_2.j
                chapterMap?.let {
                    it.infos.get(page)?.let {
                        if (page == "APP") {
                            showDialogForTrigger(page, it, "foreground")
                        } else {
                            showDialogForTrigger(page, it, "enter")
                        }
                    }
                }
            }
        )
    }

    /**
     * Back is routed through onBackPressed and reported as handled, so an exit dialog can
     * intercept it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true;
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        // e.g. currentPage "" and previousPage "home" checks exit dialogs configured for "home".
        val exitPage = if (currentPage.isNotEmpty()) currentPage else previousPage
        val chapterMap = l_2.j
        val chapterInfo = if (chapterMap != null) chapterMap.infos.get(exitPage) else null
        // The reader page never shows an exit dialog; otherwise back proceeds unless
        // showDialogForTrigger reports that an exit dialog was shown.
        if (exitPage.isNotEmpty() && chapterMap != null && chapterInfo != null && exitPage != "reader") {
            if (!showDialogForTrigger(exitPage, chapterInfo, "exit")) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        mViewModel.b()
    }

    fun loadUserActionDialog(page: String) {
        val chapterMap = l_2.j
        // expireTime is in seconds; e.g. expireTime 100 counts as expired once the clock reaches
        // 100000 ms.
        if (chapterMap == null || chapterMap.expireTime * 1000L <= System.currentTimeMillis()) {
            val workRequest = OneTimeWorkRequest.Builder(ActionDialogWorker::class.java).build()
            WorkManager.getInstance(this).enqueue(workRequest)
            val workInfo = WorkManager.getInstance(this)
                .getWorkInfoByIdLiveData(workRequest.id)
            workInfo.observe(this, PageWorkObserver(this, page))
        } else {
            showDialogs(page, chapterMap)
        }
    }

    fun showDialogs(page: String, chapterMap: ChapterMap) {
        val chapterInfo = chapterMap.infos.get(page)
        chapterInfo?.let {
            // Enabled pages show via the events subscriber after an asynchronous fetch whose
            // errors are discarded; disabled pages show from the cached ChapterInfo immediately.
            if (it.enabled) {
                mViewModel.a(
                    mViewModel.repository.getUserActionDialogPageData(page)
                        .doOnSuccess { map ->
                            mViewModel.events.onNext(PageParams(page, map))
                        }
                        .subscribe({ }, { })
                )
            } else {
                if (page == "APP") {
                    showDialogForTrigger(page, it, "foreground")
                } else {
                    showDialogForTrigger(page, it, "enter")
                }
            }
        }
    }

    /**
     * Returns true only when a dialog was shown for exit, exit_from_free or exit_from_vip, letting
     * onBackPressed keep the activity open; shown enter or foreground dialogs still return false.
     */
    fun showDialogForTrigger(page: String, chapterInfo: ChapterInfo, trigger: String): Boolean {
        val normalDetail = chapterInfo.dialogs.get(trigger)
        if (normalDetail != null) {
            // Both bounds are in seconds and exclusive; e.g. startTime 100 and endTime 200 allow
            // showing from 100001 to 199999 ms.
            if (System.currentTimeMillis() > normalDetail.startTime * 1000L &&
                System.currentTimeMillis() < normalDetail.endTime * 1000L) {
                // Blocks the caller until the first emission of stored show times for this id;
                // with no record lastShowTime is 0.
                val eventInfo = mViewModel.repository.getUserActionDialogPageShowTime(normalDetail.id)
                    .subscribeOn(Schedulers.io())
                    .blockingFirst()
                val lastShowTime = eventInfo.firstOrNull()?.showTime ?: 0
                // showType 2 repeats after showInterval seconds, e.g. last shown at 1000 s with
                // interval 60 shows again only after 1060000 ms; showType 1 shows once; other
                // types show nothing.
                when (normalDetail.showType) {
                    2 -> {
                        val interval = System.currentTimeMillis() - lastShowTime * 1000L
                        if (lastShowTime <= 0 || interval > normalDetail.showInterval * 1000L) {
                            showDialog(page, normalDetail, trigger)
                        } else {
                            // 显示间隔内
                            return false
                        }
                    }
                    1 -> {
                        if (lastShowTime > 0) {
                            // 只显示一次
                            return false
                        } else {
                            showDialog(page, normalDetail, trigger)
                        }
                    }
                    else -> {
                        return false
                    }
                }
                return trigger == "exit" ||
                    trigger == "exit_from_free" ||
                    trigger == "exit_from_vip"
            }
        }
        return false
    }

    /**
     * Builds the dialog for dialogType 1 to 6, wires cancel and confirm listeners, shows it unless
     * the activity is finishing, and logs event_dialog_show with the page and action id either
     * way.
     */
    fun showDialog(page: String, actionDetail: ActionDetail, trigger: String) {
        // Unknown dialog types are skipped
        val actionDialog: ActionDialogContract = when (actionDetail.dialogType) {
            // Type 1 maps to mode 0, type 2 to mode 1 and type 3 to mode 2.
            1 -> TypedActionDialog(this, 0)
            3 -> TypedActionDialog(this, 2)
            2 -> TypedActionDialog(this, 1)
            4 -> RecommendActionDialog(this)
            5 -> MultiModeDialog(this).apply {
                flipAnimation = ""
                actionInfo = null
                primaryView = DialogUserActionBinding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_user_action_type5, null, false))
            }
            6 -> DialogType6()
            else -> null
        } ?: return
        actionDialog.run {
            setFlipAnimation(page)
            setCancelListener(
                w_2(trigger, 1, this@BaseActivity, page)
            )
            setCanceledOnTouchOutside(true)
            bindData(actionDetail)
            setConfirmListener(
                w_2(this@BaseActivity, 2, actionDetail, this)
            )
            // Dialog fragments are shown through the fragment manager; other dialogs show
            // themselves.
            if (this is DialogFragment) {
                if (!isFinishing) {
                    show(supportFragmentManager, "DialogType6")
                }
                val bundle = bundleOf(
                    Pair("position", page),
                    Pair("event_id", "${actionDetail.id}")
                )
                AnalyticsHelper.mFbLogger
                    .logEvent("event_dialog_show", bundle)
            } else {
                if (!isFinishing) {
                    show()
                }
                val bundle = bundleOf(
                    Pair("position", page),
                    Pair("event_id", "${actionDetail.id}")
                )
                AnalyticsHelper.mFbLogger
                    .logEvent("event_dialog_show", bundle)
            }
        }
        // Records the current epoch seconds on the io scheduler; showDialogForTrigger reads this
        // back as lastShowTime.
        mViewModel.a(
            Completable.fromRunnable { mViewModel.repository.store.database.saveUserActionShowTime(actionDetail.id, (System.currentTimeMillis() / 1000).toInt()) }
                .subscribeOn(Schedulers.io())
                .subscribe()
        )
    }
}
