/*
 * Wraps system-level API calls, the update check and app id binding, as Singles that go through
 * ErrorResolverTransformer and are then mapped to app models. It also records the install channel
 * in the key-value cache.
 */
package com.elritix.data

import com.elritix.data.transform.ErrorResolverTransformer
import com.elritix.data.network.model.AppVersionNewModel
import com.elritix.data.network.model.MessageModel
import io.reactivex.Single
import app.model.AppVersionInfo
import app.model.DataModel

class SystemDataRepository(val store: Store) {

    fun checkUpdateNew(): Single<AppVersionInfo> {
        val versions: Single<AppVersionNewModel> = store.api.client.apiService.getAppUpdateTips()
        return versions.compose(ErrorResolverTransformer())
            .map(CheckUpdateNewMapper)
    }

    fun bindAppId(
        uid: String?,
        distinctId: String,
        appsFlyerId: String?
    ): Single<DataModel> {
        val remote = store.api
        val message: Single<MessageModel> =
            remote.client.apiService.bindApp(uid ?: "", "", distinctId, appsFlyerId ?: "")
        return message.compose(ErrorResolverTransformer())
            .map(MessageToDataModelMapper)
    }

    fun saveChannel(channel: String) {
        with(store.cache) {
            // A blank channel writes nothing. Otherwise both keys are written together, and the
            // first-update flag is cleared.
            if (channel.isNotBlank()) {
                putBoolean("is_first_update_channel", false)
                putString("sensors_channel", channel)
            }
        }
    }
}
