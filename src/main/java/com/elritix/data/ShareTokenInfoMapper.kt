/*
 * Builds a ShareTokenInfo from a share token model, carrying over only its url field.
 */
package com.elritix.data

import com.elritix.data.network.model.ShareTokenInfoModel
import app.model.ShareTokenInfo

internal object ShareTokenInfoMapper : (ShareTokenInfoModel) -> ShareTokenInfo {

    override fun invoke(model: ShareTokenInfoModel): ShareTokenInfo {
        return ShareTokenInfo(url = model.url)
    }
}
