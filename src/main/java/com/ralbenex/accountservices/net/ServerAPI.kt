/*
 * Builds one shared Retrofit client for account requests and hands out service interfaces created
 * from it on first use. Every request passes through an OkHttp interceptor. It folds POST form
 * fields or URL query parameters, plus a timestamp, into a single encrypted encData value, then
 * attaches app and device headers read from AccountConfig and AccountDataMeter. Cookies are kept
 * in memory per host, and responses are parsed by a lenient Gson with a custom StringDataModel
 * deserializer. Header failures are reported through a lazily created analytics buried point.
 * Retrofit is built on the first getter call, so the debug flag and host property it reads must be
 * set before that call.
 */
package com.ralbenex.accountservices.net

import android.os.Build
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.api.v1.API
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.moudle.StringDataModel
import com.ralbenex.accountservices.net.factory.DsGsonConverterFactory
import com.ralbenex.accountservices.net.utils.EncryptHelper
import com.ralbenex.accountservices.net.utils.UrlUtils
import com.ralbenex.analytics.AnalyticsHelp
import com.ralbenex.analytics.buriedpoint.BuriedPoint
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.IOException
import java.lang.reflect.Type
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.CookieJar
import okhttp3.Cookie
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

object ServerAPI {

    private var api: API? = null
    private var loginApi: API.LoginAPI? = null
    private var purchaseApi: API.PurchaseAPI? = null
    private var userApi: API.UserAPI? = null

    /**
     * Maps a host name to the cookies last received from it; the cookie jar guards every read and
     * write by locking this map.
     */
    private val cookieStore: HashMap<String, List<Cookie>> = HashMap()
    /**
     * Kotlin's default lazy mode is synchronized, so createRetrofit runs at most once even when
     * several threads ask for it first.
     */
    private val retrofit = lazy { createRetrofit() }
    private val buriedPoint = lazy { createBuriedPoint() }
    /**
     * When set, it is called with the plaintext parameter JSON after that JSON has been encrypted;
     * see getInterceptor.
     */
    private var paramsCallback: ((JsonObject) -> Unit)? = null
    private var debugInterceptor: Interceptor? = null

    fun getBuriedPoint(): BuriedPoint = buriedPoint.value

    private fun createBuriedPoint(): BuriedPoint =
        AnalyticsHelp.getBuriedPoint("account_services", null)

    fun getRetrofit(): Retrofit = retrofit.value

    @Synchronized
    fun getApi(): API = api ?: let {
        api ?: getRetrofit().create(API::class.java).also {
            api = it
        }
    }

    @Synchronized
    fun getLoginApi(): API.LoginAPI = loginApi ?: let {
        loginApi ?: getRetrofit().create(API.LoginAPI::class.java).also {
            loginApi = it
        }
    }

    @Synchronized
    fun getPurchaseApi() = purchaseApi ?: let {
        purchaseApi ?: getRetrofit().create(API.PurchaseAPI::class.java).also {
            purchaseApi = it
        }
    }

    @Synchronized
    fun getUserApi() = userApi ?: let {
        userApi ?: getRetrofit().create(API.UserAPI::class.java).also {
            userApi = it
        }
    }

    private fun createRetrofit(): Retrofit {
        val builder = OkHttpClient().newBuilder()
        // Connect, read and write each get a separate 60-second limit; reaching one shows up in
        // BaseObserver as the timeout message.
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)
        builder.cookieJar(object : CookieJar {
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                // Each response replaces the host's stored list instead of merging with it, so
                // cookies from earlier responses are dropped.
                synchronized(cookieStore) { cookieStore[url.host] = cookies }
            }

            override fun loadForRequest(url: HttpUrl): List<Cookie> {
                // A host with nothing stored gets an empty list rather than null, as the CookieJar
                // contract requires.
                return synchronized(cookieStore) { cookieStore[url.host] } ?: ArrayList()
            }
        }).addInterceptor(getInterceptor())
            .proxy(Proxy.NO_PROXY)
        if (AccountConfig.instance.isDebug)
            // Application interceptors run in the order they were added, so a debug interceptor
            // sees the request after encryption and headers.
            debugInterceptor?.run { builder.addInterceptor(this) }

        val gson = GsonBuilder()
            .setLenient()
            .registerTypeAdapter(StringDataModel::class.java, StringDataType())
            .create()

        return Retrofit
            .Builder()
            .baseUrl(System.getProperty("host.account.v1")?.plus("/") ?: Net.baseUrl)
            .client(builder.build())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(DsGsonConverterFactory.create(gson))
            .build()
    }

    fun getInterceptor(): Interceptor {
        // 请求参数加上时间戳后加密，以 encData 发送
        return Interceptor { chain ->
            var request = chain.request()
            // Only POST goes down the body branch; every other method goes down the query-string
            // branch below.
            val canCrypt = request.method == "POST"
            if (canCrypt) {
                // POST bodies that are not forms, such as JSON or multipart, and forms with no
                // fields are sent unchanged apart from the added headers.
                if (request.body != null && request.body is FormBody) {
                    var formBody = request.body as FormBody
                    if (formBody.size > 0) {
                        val formBuilder = FormBody.Builder()

                        val params = JsonObject()
                        for (i in 0 until formBody.size) {
                            // Every form value goes into the JSON as a string, so a=1 and b=2 give
                            // {"a":"1","b":"2"} before the timestamp is added.
                            params.addProperty(formBody.name(i), formBody.value(i))
                        }
                        // The timestamp is epoch milliseconds and is added after the form fields,
                        // so a form field named timestamp is overwritten.
                        params.addProperty("timestamp", System.currentTimeMillis())
                        try {
                            val encryptParams = EncryptHelper.encrypt(params.toString())
                            // If encryption returns null, the new form has no fields and the
                            // request is posted with an empty body.
                            if (encryptParams != null) {
                                formBuilder.add("encData", encryptParams)
                            }
                            // The callback runs only after encryption has succeeded; if it throws,
                            // the request fails as well.
                            getParamsCallback()?.invoke(params)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // An IOException thrown from an interceptor fails the call, so the
                            // error reaches the subscriber's onError instead of the request going
                            // out unencrypted.
                            throw IOException("Form body encryption failed", e)
                        }

                        // post() swaps in the encrypted form while keeping the original URL and
                        // headers.
                        val newBuilder = request.newBuilder().post(formBuilder.build())
                        addHeaders(newBuilder)
                        request = newBuilder.build()
                    } else {
                        val newBuilder = request.newBuilder()
                        addHeaders(newBuilder)
                        request = newBuilder.method(
                            request.method,
                            request.body
                        ).build()
                    }
                } else {
                    val newBuilder = request.newBuilder()
                    addHeaders(newBuilder)
                    request = newBuilder.method(
                        request.method,
                        request.body
                    ).build()
                }
            } else {
                // In this branch the parameters come from the URL's query string rather than from
                // a body.
                var url = request.url.toString()
                val queryMap = UrlUtils.parseQueryParams(url)
                var newUrlWithParams = url
                if (!queryMap.isEmpty()) {
                    val params = JsonObject()
                    for ((key, value) in queryMap) {
                        params.addProperty(key, value)
                    }
                    params.addProperty("timestamp", System.currentTimeMillis())
                    try {
                        // 构建新的加密参数的 URL
                        val encryptParams = EncryptHelper.encrypt(params.toString())
                        // Everything after the first "?" is replaced. For example, path?x=1&y=2
                        // becomes path?encData= followed by the encrypted JSON of x, y and
                        // timestamp.
                        newUrlWithParams = java.lang.String.format("%s?encData=%s", url.split("\\?".toRegex()).toTypedArray()[0], encryptParams)
                        try {
                            // Callback failures are caught here on their own, so they do not undo
                            // the URL that was just built.
                            getParamsCallback()?.invoke(params)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        // If encryption throws, newUrlWithParams still holds the original URL, so
                        // the request goes out with its plain query parameters.
                        e.printStackTrace()
                    }
                }
                // get() turns every non-POST request, such as PUT or DELETE, into a GET and drops
                // any body it had.
                val newBuilder = request.newBuilder().url(newUrlWithParams).get()
                addHeaders(newBuilder)
                request = newBuilder.build()
            }
            chain.proceed(request)
        }

    }

    fun getParamsCallback(): ((JsonObject) -> Unit)? = this.paramsCallback

    fun addHeaders(request: Request.Builder) {
        try {
            // If any of these first four additions throws, the rest of the chain, including the
            // apply block, is skipped and only the outer catch reports it.
            request.addHeader("language", if (AccountConfig.instance.isChinese) "cn" else "en")
                .addHeader("appId", AccountConfig.instance.appId)
                .addHeader("clientId", AccountConfig.instance.clientId)
                .addHeader("osVersion", Build.VERSION.SDK_INT.toString())
                .apply {
                    val model = AccountDataMeter.getDeviceModel()
                    if (model != null) {
                        // OkHttp's addHeader throws for names or values with characters it does
                        // not allow, so each optional header is tried on its own; a bad value is
                        // logged and left out.
                        try {
                            request.addHeader("clientModel", model)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            getBuriedPoint()
                                .putParam("addHeader-err", "dm:$model  err:${e.message}")
                                .release()
                        }
                    }
                    // The mac, androidID and aaid headers are sent only when the channel config
                    // does not disable device IDs.
                    if (!AccountConfig.instance.channelConfig.isDeviceIdDisabled) {
                        val mac = AccountDataMeter.getMacAddress()
                        if (mac != null) {
                            try {
                                request.addHeader("mac", mac)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                getBuriedPoint()
                                    .putParam("addHeader-err", "m:$mac  err:${e.message}")
                                    .release()
                            }
                        }
                        val aid = AccountDataMeter.getAndroidID()
                        if (aid != null) {
                            try {
                                // The Android ID is sent to the buried point each time, before the
                                // header is added.
                                getBuriedPoint().putParam("addHeader", "aid:$aid").release()
                                request.addHeader("androidID", aid)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                getBuriedPoint()
                                    .putParam("addHeader-err", "aid:$aid  err:${e.message}")
                                    .release()
                            }
                        }

                        val aaid = AccountDataMeter.getOaid()
                        if (aaid != null) {
                            try {
                                request.addHeader("aaid", aaid)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                getBuriedPoint().putParam(
                                    "addHeader-err",
                                    "aaid:$aaid  err:${e.message}"
                                ).release()
                            }
                        }
                    }

                    try {
                        // A missing channel is sent as "unknown", so the header is always present.
                        request.addHeader("channel", AccountConfig.instance.channelConfig.channel ?: "unknown")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        getBuriedPoint().putParam(
                            "addHeader-err",
                            "channel err:${e.message}"
                        ).release()
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
            getBuriedPoint().putParam("addHeader-err", "err:${e.message}").release()
        }
    }

    /**
     * Parses a response envelope into StringDataModel and keeps the data field as raw JSON text
     * rather than mapping it to a type.
     */
    class StringDataType : JsonDeserializer<StringDataModel> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): StringDataModel {
            if (!json.isJsonObject) {
                // Arrays, primitives and JSON null all give a model built with 0 and none of the
                // fields below set.
                return StringDataModel(0)
            }
            val jsonObject = json.asJsonObject

            // JsonObject.get returns null for a missing key, so a response without code or msg
            // throws here.
            val code = jsonObject.get("code").asInt
            val msg = jsonObject.get("msg").asString
            val dataElement = jsonObject.get("data")?.takeIf { !it.isJsonNull }
            // Data stays as JSON text: {"id":5} stays {"id":5}, and a string "abc" keeps its
            // quotes as "\"abc\"". A missing or null data field gives null.
            val dataStr = dataElement?.toString()
            return StringDataModel(0).apply {
                this.code = code
                this.msg = msg
                this.dataStr = dataStr
            }
        }
    }
}
