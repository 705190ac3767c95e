/*
 * Sends asynchronous GET requests through OkHttp with a fixed set of app and device headers, and
 * hands the outcome to the caller's Callback. The no-argument constructor wraps an OkHttpClient in
 * a lazy, so the client is built on the first fetch and reused by later ones.
 */
package com.elritix.compontent.jsbridge.offline.net

import com.facebook.appevents.l_2
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpClient {
    // Either the lazily created OkHttpClient or, when built from another HttpClient, that client.
    private val client: Any

    constructor() {
        client = lazy { OkHttpClient() }
    }

    constructor(httpClient: HttpClient) {
        client = httpClient
    }

    /**
     * The suppression covers the unchecked cast to Lazy<OkHttpClient>; enqueue returns at once and
     * OkHttp invokes the callback on its own worker thread.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetch(url: String, callback: Callback) {
        val request = Request.Builder().apply {
            url(url)
            addHeader("Accept", "application/vnd.api.v1.0+json; charset: utf-8")
            addHeader("User-Agent", l_2.a)
            addHeader("X-App-Version", l_2.c)
            addHeader("X-App-Fc", l_2.b)
            addHeader("Device-Uuid", l_2.d)
            addHeader("Accept-Language", l_2.e)
            addHeader("X-TIMEZONE", l_2.h)
            addHeader("X-OPERATOR", l_2.i)
        }.build()

        (client as Lazy<OkHttpClient>).value.newCall(request).enqueue(callback)
    }
}
