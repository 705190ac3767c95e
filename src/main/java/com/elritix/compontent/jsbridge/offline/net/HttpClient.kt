package com.elritix.compontent.jsbridge.offline.net

import androidx.lifecycle.q1_2
import h9.AppConstants
import okhttp3.Callback
import okhttp3.OkHttpClient

class HttpClient {
    // Either the lazily created OkHttpClient or, when built from another HttpClient, that client.
    private val client: Any

    constructor() {
        // The OkHttpClient is only built on the first fetch, not when this object is constructed.
        client = lazy { OkHttpClient() }
    }

    constructor(httpClient: HttpClient) {
        client = httpClient
    }

    @Suppress("UNCHECKED_CAST")
    fun fetch(url: String, callback: Callback) {
        // Every request sends the same accept, app, device, language, timezone and operator
        // headers.
        val request = q1_2().apply {
            u(url)
            k("Accept", "application/vnd.api.v1.0+json; charset: utf-8")
            k("User-Agent", AppConstants.UA)
            k("X-App-Version", AppConstants.APP_VERSION)
            k("X-App-Fc", AppConstants.APP_FC)
            k("Device-Uuid", AppConstants.DEVICE_ID)
            k("Accept-Language", AppConstants.LANG)
            k("X-TIMEZONE", AppConstants.TIMEZONE)
            k("X-OPERATOR", AppConstants.OPERATOR_INFO)
        }.l()

        (client as Lazy<OkHttpClient>).value.newCall(request).enqueue(callback)
    }
}
