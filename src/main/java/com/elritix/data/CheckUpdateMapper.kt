/*
 * Maps an app version model to update info, returning a default AppUpdateInfo whatever the model
 * holds.
 */
package com.elritix.data

import com.elritix.data.network.model.AppVersionModel
import app.model.AppUpdateInfo

internal object CheckUpdateMapper : (AppVersionModel) -> AppUpdateInfo {

    override fun invoke(model: AppVersionModel): AppUpdateInfo {
        return AppUpdateInfo()
    }
}
