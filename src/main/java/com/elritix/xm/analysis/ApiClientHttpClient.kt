/*
 * Builds a new OkHttp client on each invocation, with a UserAgentInterceptor taking
 * AnalysisConfig.mUA and a logging interceptor at level NONE, which logs nothing.
 */
package com.elritix.xm.analysis

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class ApiClientHttpClient : () -> OkHttpClient {

    override fun invoke(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(UserAgentInterceptor(AnalysisConfig.mUA))
        builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
        return builder.build()
    }

}
