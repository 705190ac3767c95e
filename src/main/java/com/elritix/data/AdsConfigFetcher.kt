/*
 * Returns the ads configuration from the local cache and, when needed, starts a network refresh.
 * The cached JSON is parsed with the cache client's Moshi. When the stored sync time is more than
 * 1,800,000 ms (30 minutes) old, or the status is 0, a successful API result replaces both cache
 * entries and the key is marked updated. The returned value is built from the config read
 * beforehand, so only a later call sees a refresh.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.AdsConfigModel
import com.elritix.data.network.model.AdsConfigModelJsonAdapter
import com.elritix.data.transform.AdsConfigTransform
import app.model.AdConfigItem
import app.model.AdsConfig

internal class AdsConfigFetcher(
    private val repository: SystemDataRepository,
    private val key: String,
) : () -> AdsConfig {
    override fun invoke(): AdsConfig {
        val preferences = repository.store.cache
        val (lastSync, config) = preferences.getString("config.ads").let {
            if (it.isBlank()) {
                // A blank entry yields sync time 0, so the refresh check below passes.
                0L to AdsConfigModel()
            } else {
                val lastSyncTime = preferences.getLong("config.ads:time")
                val model = AdsConfigModelJsonAdapter((preferences.delegate as CacheClient).moshi()).fromJson(it)
                lastSyncTime to (model ?: AdsConfigModel())
            }
        }

        // Refresh the cached config in the background when it is stale or disabled
        if (lastSync + 1800_000 < System.currentTimeMillis() || config.status == 0) {
            repository.store.api.client.apiService.getAdsConfig()
                .doOnSuccess {
                    val localPreferences = repository.store.cache
                    localPreferences.putString(
                        "config.ads",
                        AdsConfigModelJsonAdapter((localPreferences.delegate as CacheClient).moshi()).toJson(it)
                    )
                    localPreferences.putLong(System.currentTimeMillis(), "config.ads:time")
                    AdsConfigTransform.markUpdated(key)
                }.subscribe({}, {})
        }

        val items = config.list.map {
            // Ad ids are trimmed, and display is true only when the raw value is 1.
            AdConfigItem(
                id = it.id,
                refreshTime = it.refreshTime,
                type = it.type,
                adId = it.adId.trim(),
                display = it.display == 1
            )
        }
        return AdsConfig(config.status, items)
    }
}
