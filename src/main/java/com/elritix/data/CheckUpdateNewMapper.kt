/*
 * Copies each field of the new app version model one to one onto AppVersionInfo without
 * conversion, so a field added to either type needs a matching line here.
 */
package com.elritix.data

import com.elritix.data.network.model.AppVersionNewModel
import app.model.AppVersionInfo

internal object CheckUpdateNewMapper : (AppVersionNewModel) -> AppVersionInfo {

    override fun invoke(model: AppVersionNewModel): AppVersionInfo {
        return AppVersionInfo(
            content = model.content,
            versionName = model.versionName,
            versionCode = model.versionCode,
            displayTitle = model.displayTitle,
            downloadUrl = model.downloadUrl,
            uploadedType = model.uploadedType,
            fileMd5 = model.fileMd5,
            fileSize = model.fileSize
        )
    }
}
