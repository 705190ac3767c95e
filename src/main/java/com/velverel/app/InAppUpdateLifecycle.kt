/*
 * Checks for a Play in-app update and starts the update flow from the given activity when an
 * update is available and the requested type is allowed. updateApp requests AppUpdateInfo
 * asynchronously and acts in its success callback, then registers the install-state listener,
 * which routes a finished download to the subclass's onUpdateDownloaded. The listener is
 * unregistered on ON_DESTROY, which only fires if this object has been added as an observer of a
 * lifecycle.
 */
package com.velverel.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.velverel.app.ui.BaseActivity
import com.elritix.data.SystemDataRepository
import app.data.util.ServiceLocator

abstract class InAppUpdateLifecycle(private val activity: BaseActivity) : LifecycleObserver {
    /**
     * Created on first access, by updateApp or by onDestroy.
     */
    val appUpdateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(activity) }

    private val installStateListener = InAppUpdateInstallStateListener(this)

    private val repository: SystemDataRepository = ServiceLocator.provideSystemRepository()

    abstract fun onUpdateDownloaded()

    /**
     * type serves as both the AppUpdateType and the request code; any value other than FLEXIBLE or
     * IMMEDIATE makes updateAllowed false, so no flow starts.
     */
    fun updateApp(type: Int) {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        val successListener: (AppUpdateInfo) -> Unit =
            { appUpdateInfo ->

                val updateAllowed = when (type) {
                    AppUpdateType.FLEXIBLE -> appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                    AppUpdateType.IMMEDIATE -> appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                    else -> false
                }

                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    updateAllowed
                ) {
                    // Request the update.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        activity,
                        AppUpdateOptions.newBuilder(type).build(),
                        type,
                    )
                }
            }

        appUpdateInfoTask.addOnSuccessListener(successListener)
        appUpdateManager.registerListener(installStateListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        appUpdateManager.unregisterListener(installStateListener)
    }
}
