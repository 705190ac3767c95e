/*
 * Forwards Play install-state updates to the given InAppUpdateLifecycle, calling its
 * onUpdateDownloaded only when the status is DOWNLOADED and ignoring every other status.
 */
package com.velverel.app

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

class InAppUpdateInstallStateListener(
    private val lifecycle: InAppUpdateLifecycle,
) : InstallStateUpdatedListener {
    override fun onStateUpdate(installState: InstallState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            lifecycle.onUpdateDownloaded()
        }
    }
}
