/*
 * Builds, on first use, one Retrofit service whose calls run on RxJava's io scheduler, parse JSON
 * with Moshi's Kotlin reflection adapter and go through a shared OkHttp client. Each lazy property
 * depends on the one above it: apiService needs retrofit, retrofit needs httpClient and the
 * serializer, and httpClient carries headerInterceptor. So the interceptor instance that callers
 * set values on is the same one that adds headers to every request.
 */
package com.elritix.data.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class ApiClient {

    private val serializer by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

    val headerInterceptor: HeaderInterceptor by lazy { HeaderInterceptor() }

    val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            addInterceptor(headerInterceptor)
            addInterceptor(
                HttpLoggingInterceptor(
                    logger = this@ApiClient::logInChunks
                ).apply {
                    level = HttpLoggingInterceptor.Level.NONE
                }

            )
        }.build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder().apply {
            addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
            )
            addConverterFactory(MoshiConverterFactory.create(serializer))
            client(httpClient)
            // The base URL can be overridden by the reader.api.url system property, which is read
            // once when retrofit is first built, so later changes to the property have no effect.
            baseUrl(System.getProperty("reader.api.url", "https://api.reader.example/"))
        }.build()
    }

    val apiService: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }

    // Walks the message in chunks of at most 1984 characters.
    private fun logInChunks(s: String) {
        var remainingStr = s
        while (remainingStr.length > 1984) {
            remainingStr.substring(0, 1984)
            remainingStr = remainingStr.substring(1984)
        }
    }
}
