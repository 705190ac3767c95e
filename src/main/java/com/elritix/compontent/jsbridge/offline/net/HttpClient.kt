package com.elritix.compontent.jsbridge.offline.net

import h9.AppConstants
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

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
        val request = Request.Builder().apply {
            url(url)
            addHeader("Accept", "application/vnd.api.v1.0+json; charset: utf-8")
            addHeader("User-Agent", AppConstants.UA)
            addHeader("X-App-Version", AppConstants.APP_VERSION)
            addHeader("X-App-Fc", AppConstants.APP_FC)
            addHeader("Device-Uuid", AppConstants.DEVICE_ID)
            addHeader("Accept-Language", AppConstants.LANG)
            addHeader("X-TIMEZONE", AppConstants.TIMEZONE)
            addHeader("X-OPERATOR", AppConstants.OPERATOR_INFO)
        }.build()

        (client as Lazy<OkHttpClient>).value.newCall(request).enqueue(callback)
    }
}
