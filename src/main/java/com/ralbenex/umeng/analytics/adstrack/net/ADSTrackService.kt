/*
 * Builds the Retrofit client for the ads-tracking endpoints: an OkHttp client with 60-second read,
 * write and connect timeouts that bypasses any system proxy, a lenient Gson, and the custom
 * converter that rejects non-success result codes. Each call to createApi builds a new client and
 * API instance.
 */
package com.ralbenex.umeng.analytics.adstrack.net

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.net.Proxy
import java.util.concurrent.TimeUnit

object ADSTrackService {
    fun createApi(): API {
        val builder = OkHttpClient()
            .newBuilder()
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .proxy(Proxy.NO_PROXY)

        val gson =
            GsonBuilder()
                .setLenient()
                .create()

        return Retrofit
            .Builder()
            .baseUrl(System.getProperty("host.ads.track", "https://api.service.example") + "/")
            .client(builder.build())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(DsGsonConverterFactory.create(gson))
            .build()
            .create(API::class.java)
    }
}
