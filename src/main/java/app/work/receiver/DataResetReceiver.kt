/*
 * Re-syncs per-user state when a broadcast arrives, in a fixed order on the receiver's thread. It
 * schedules reading reports, push registration and activity fetching, and replaces the bookshelf,
 * history and VIP pull jobs. It resets the ad cache if the user changed and reschedules ad config
 * sync. It then clears and reschedules the action dialog work, and registers the current user's
 * info with Unicorn again.
 */
package app.work.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import app.data.util.ServiceLocator
import app.util.AppUtils
import com.evbetor.app.ads.AdsCacheManager
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.worker.actiondialog.ActionDialogWorker
import com.evbetor.app.worker.actiondialog.ClearUserActionDialogDataWorker
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFUserInfo
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import org.json.JSONObject

/**
 * 数据重置广播
 */
class DataResetReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)

        AppUtils.scheduleReadingReport()

        AppUtils.schedulePushRegister()
        AppUtils.scheduleActFetcherWorker()

        // REPLACE cancels any pending or running work with the same unique name before enqueuing
        // the new request, so repeated broadcasts do not stack these pulls.
        AppUtils.workManager.enqueueUniqueWork(
            "BookshelfPullWorker",
            ExistingWorkPolicy.REPLACE,
            AppUtils.createWorkRequest("BookshelfPullWorker", null) as OneTimeWorkRequest
        ).result

        AppUtils.workManager.enqueueUniqueWork(
            "BookHistoryPullWorker",
            ExistingWorkPolicy.REPLACE,
            AppUtils.createWorkRequest("BookHistoryPullWorker", null) as OneTimeWorkRequest
        ).result

        AppUtils.workManager.enqueueUniqueWork(
            "FetchVipDataWorker",
            ExistingWorkPolicy.REPLACE,
            AppUtils.createWorkRequest("FetchVipDataWorker", null) as OneTimeWorkRequest
        ).result

        val adsCacheManager = AdsCacheManager.instance
        // The ad cache is reset only when the current user differs from the one it holds. The user
        // id is updated first, then cached ads are evicted, refreshed and preloaded.
        if (ServiceLocator.currentUserId() != adsCacheManager.userId) {
            adsCacheManager.userId = ServiceLocator.currentUserId()
            adsCacheManager.adCache.evictAll()
            adsCacheManager.refresh()
            adsCacheManager.preload()
        }

        AppUtils.scheduleAdsConfigSync(true)

        // 清除用户弹窗数据，再重新调度弹窗任务
        val clearWorkManager = WorkManagerImpl.getInstance(context.applicationContext)
        // The clearing worker gets clear_all = true as input data, and ActionDialogWorker is
        // enqueued as a separate request right after it.
        clearWorkManager.enqueue(
            OneTimeWorkRequest.Builder(ClearUserActionDialogDataWorker::class.java)
                .setInputData(workDataOf("clear_all" to true))
                .build()
        )
        WorkManagerImpl.getInstance(context.applicationContext)
            .enqueue(OneTimeWorkRequest.Builder(ActionDialogWorker::class.java).build())

        // Runs only when a user is logged in: it logs out of Unicorn first, then sets fresh user
        // info.
        ServiceLocator.currentUser()?.let { user ->
            Unicorn.logout()
            val info = YSFUserInfo().apply {
                // JSONObject.quote escapes the nickname and avatar and adds their quotes, so a
                // quote character in a nickname keeps the JSON valid. The id and version name go
                // inside literal quotes with no escaping, and trimIndent strips the shared
                // indentation.
                data = """
            [{"key":"real_name", "value": ${JSONObject.quote(user.nickname)}},
            {"key":"avatar", "value": ${JSONObject.quote(user.avatar.toString())}},
            {"index": 0, "key":"UID", "label": "用户ID", "value": "${user.id}"},
            {"index": 1, "key":"version", "label": "应用版本", "value": "${CommonUtils.getVersionName(context)}"}]
        """.trimIndent()
                // The Unicorn userId is the current user id turned into a string.
                userId = ServiceLocator.currentUserId().toString()
            }

            Unicorn.setUserInfo(info)
        }
    }
}
