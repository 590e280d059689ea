/*
 * Builds the Retrofit instance and RemoteAPI proxy for server calls and keeps them for reuse.
 * getRemoteApi creates the proxy from getRetrofit, which forces retrofitLazy, so createRetrofit
 * runs once to set up the OkHttp client, per-host cookie jar and converters.
 */
package com.ralbenex.accountservices.remote

import android.util.Log
import com.google.gson.GsonBuilder
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.net.Proxy
import java.util.concurrent.TimeUnit

object ServerAPI {

    private var remoteApi: RemoteAPI? = null
    private val loggingInterceptor: Interceptor =
        HttpLoggingInterceptor(::logMessage).apply { level = HttpLoggingInterceptor.Level.BODY }

    // In-memory cookies, keyed by host
    val cookieStore = HashMap<String, List<Cookie>>()

    /**
     * Synchronized so two threads calling at once cannot both see null and create separate
     * proxies.
     */
    @Synchronized
    fun getRemoteApi(): RemoteAPI {
        if (remoteApi == null) {
            remoteApi = getRetrofit().create(RemoteAPI::class.java)
        }
        return remoteApi!!
    }

    private fun logMessage(s: String) {
        Log.e("OkHttp", "log = $s")
    }

    fun createRetrofit(): Retrofit {
        val client = OkHttpClient().newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .cookieJar(object : CookieJar {
                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                    // A response's cookies replace the host's whole stored list, so cookies not
                    // repeated in the latest response are dropped; the lock is the map itself, so
                    // outside code changing cookieStore should lock it too.
                    synchronized(cookieStore) { cookieStore[url.host] = cookies }
                }

                override fun loadForRequest(url: HttpUrl): List<Cookie> {
                    return synchronized(cookieStore) { cookieStore[url.host] } ?: ArrayList()
                }
            })
            .proxy(Proxy.NO_PROXY)

        val gson = GsonBuilder()
            .setLenient()
            .create()
        return Retrofit.Builder()
            .baseUrl(RemoteNet.getBaseUrl())
            .client(client.build())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    val retrofitLazy: Lazy<Retrofit> = lazy { createRetrofit() }

    fun getRetrofit(): Retrofit {
        return retrofitLazy.value
    }
}
