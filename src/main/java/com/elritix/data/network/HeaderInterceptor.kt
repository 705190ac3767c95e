/*
 * Adds one query parameter and a fixed set of headers to every outgoing request, then estimates
 * how far the device clock is from the server's using the response Date header. Both fields are
 * mutable state shared with other code. authorization must be written before requests are made,
 * and serverTimeOffset is overwritten after each response that carries a Date header that can be
 * parsed.
 */
package com.elritix.data.network

import com.facebook.appevents.l_2
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    var authorization: String? = null
    var serverTimeOffset: Long = 0L

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val url = originalRequest.url.newBuilder().apply {
            addQueryParameter("lang", l_2.e)
        }.build()

        val request = originalRequest.newBuilder().apply {
            addHeader("Accept", "application/vnd.api.v1.0+json; charset: utf-8")
            addHeader("User-Agent", l_2.a)
            addHeader("X-App-Version", l_2.c)
            addHeader("X-App-Fc", l_2.b)
            addHeader("X-App-MediaSource", l_2.f)
            addHeader("X-App-BuildChannel", l_2.g)
            // authorization must already be set, as RemoteProvider.setToken does, before the first
            // request; if it is still null, this line throws NullPointerException and the call
            // fails.
            addHeader("Authorization", authorization!!)
            addHeader("Device-Uuid", l_2.d)
            addHeader("Accept-Language", l_2.e)
            addHeader("HTTP_ACCEPT_LANGUAGE", l_2.e)
            addHeader("X-TIMEZONE", l_2.h)
            addHeader("X-OPERATOR", l_2.i)
        }.url(url)
            .build()

        val requestTime = System.nanoTime()
        val response = chain.proceed(request)
        val duration = System.nanoTime() - requestTime
        val durationMillis = TimeUnit.NANOSECONDS.toMillis(duration)

        // Local clock minus server clock in seconds, with the server time shifted by half the round trip.
        response.header("Date")?.let { dateHeader ->
            try {
                val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
                val date = dateFormat.parse(dateHeader)
                // Example: the Date header parses to 1,000,000 ms, the round trip takes 400 ms and
                // the local clock reads 1,005,200 ms. Server time becomes 1,000,200, the
                // difference is 5,000 ms and 5 s is stored. A missing or unparsable header keeps
                // the previous offset.
                val serverTime = date.time + durationMillis / 2
                val localTime = System.currentTimeMillis()
                val diffMillis = localTime - serverTime
                serverTimeOffset = diffMillis / 1000
            } catch (e: Exception) {
            }
        }
        return response
    }
}
