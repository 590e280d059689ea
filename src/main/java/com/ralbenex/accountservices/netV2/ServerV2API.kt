/*
 * Builds and caches Retrofit proxies for the account endpoints, each on its own OkHttpClient, and
 * all of them share one in-memory cookie store. Each request first passes through
 * encryptInterceptor, which packs POST form fields or GET query parameters into a timestamped JSON
 * object, encrypts it into a single enData value and adds common headers. It then passes through
 * the optional debug interceptor, and finally through HeaderInterceptor, which saves any
 * refreshtoken the server returns as the new token. Responses are parsed by a lenient Gson that
 * reads StringDataModel envelopes into code, msg and raw data text. Header failures are reported
 * through one shared analytics buried point instead of being thrown.
 */
package com.ralbenex.accountservices.netV2

import android.net.Uri
import android.os.Build
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.api.v2.FunApi
import com.ralbenex.accountservices.api.v2.LoginApi
import com.ralbenex.accountservices.api.v2.OrderApi
import com.ralbenex.accountservices.api.v2.RegisterApi
import com.ralbenex.accountservices.api.v2.ScanQrCodeLoginApi
import com.ralbenex.accountservices.api.v2.SendCodeApi
import com.ralbenex.accountservices.api.v2.UserApi
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.moudle.StringDataModel
import com.ralbenex.accountservices.netV2.factory.DsGsonConverterFactory
import com.ralbenex.accountservices.netV2.utils.EncryptHelper
import com.ralbenex.accountservices.netV2.utils.UrlUtils
import com.ralbenex.analytics.AnalyticsHelp
import com.ralbenex.analytics.buriedpoint.BuriedPoint
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type
import java.net.Proxy
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

object ServerV2API {

    /**
     * Receives the plaintext JSON of each encrypted request before it is sent. A throw here fails
     * a POST request but is caught and ignored on the GET path.
     */
    var logCallback: ((params: Any?) -> Unit)? = null

    /**
     * One proxy per API interface, created on first access by the synchronized getters below and
     * not reset anywhere in this object.
     */
    private var cachedLoginApi: LoginApi? = null
    private var cachedUserApi: UserApi? = null
    private var cachedRegisterApi: RegisterApi? = null
    private var cachedSendCodeApi: SendCodeApi? = null
    private var cachedScanQrCodeLoginApi: ScanQrCodeLoginApi? = null
    private var cachedOrderApi: OrderApi? = null
    private var cachedFunApi: FunApi? = null
    /**
     * Cookies are keyed by host only and shared by every client that createRetrofit builds. The
     * cookie jar locks this map around each access. Each save replaces the host's whole list, so a
     * response setting one cookie drops any other cookies kept for that host.
     */
    val cookieStore = HashMap<String, List<Cookie>>()

    /**
     * Added only when AccountConfig reports debug mode, and only to clients built after it is set,
     * since each cached proxy keeps the client it was created with.
     */
    var debugInterceptor: Interceptor? = null

    /**
     * Added last, so it gets the request after encryption and headers and sees the response first.
     * Any refreshtoken header replaces the stored token, which addCommonHeaders then sends on
     * later requests.
     */
    class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)

            // 获取 refreshtoken
            response.headers.get("refreshtoken")?.let {
                // 将 refreshtoken 存储
                AccountDataMeter.setToken(it)
            }
            return response
        }
    }

    /**
     * A getter, so each access yields a new interceptor; createRetrofit reads it once per client.
     */
    val encryptInterceptor: Interceptor
        get() = Interceptor { chain ->
            val request = chain.request()
            val isPost =
                request.method == "POST"

            // Only a POST with a non-empty FormBody is encrypted; a POST with a JSON or empty body
            // keeps its body and only gains headers. For example, fields name=a and pwd=b become
            // {"name":"a","pwd":"b","timestamp":...}, which is sent as {"enData":"<cipher>"}.
            val newRequest: Request = if (isPost) {
                val isFormBody = request.body is FormBody
                val sizeOver0 =
                    isFormBody && (request.body as FormBody).size > 0
                if (isFormBody && sizeOver0) {
                    val builder =
                        FormBody.Builder()
                    // Stays empty unless encryption returns a value, so a null result sends an
                    // empty body; a thrown exception fails the request.
                    var newBody: RequestBody = ("").toRequestBody(null)
                    val oldFormBody =
                        request.body as FormBody
                    val jsonObject = JsonObject()
                    // A field name repeated in the form keeps only its last value, because
                    // addProperty overwrites.
                    for (i in 0 until oldFormBody.size) {
                        jsonObject.addProperty(oldFormBody.name(i), oldFormBody.value(i))
                    }
                    // The timestamp is added after the form fields, so a form field named
                    // timestamp is replaced by the current time in milliseconds.
                    jsonObject.addProperty("timestamp", System.currentTimeMillis())
                    try {
                        val encryptData = EncryptHelper.encrypt(jsonObject.toString())
                        if (encryptData != null) {
                            // The new body has no media type of its own; the JSON content type
                            // comes from the header that addCommonHeaders adds.
                            newBody = ("{\"enData\":\"" + encryptData + "\"}").toRequestBody(null)
                        }
                        logCallback?.invoke("\n")
                        logCallback?.invoke(
                             jsonObject
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Rethrown as an IOException, which Retrofit passes to the caller's error
                        // path; BaseObserver then shows it as an unknown error followed by this
                        // message.
                        throw IOException("Form body encryption failed", e)
                    }
                    request.newBuilder().apply { addCommonHeaders() }
                        .method(request.method, newBody).build()
                } else {
                    request.newBuilder().apply { addCommonHeaders() }
                        .method(request.method, request.body).build()
                }
            } else { //请求方式为get
                // Every method other than POST lands here and is rebuilt with get(), which drops
                // any body. The whole query is replaced by one enData parameter, so
                // /user/info?id=5 becomes /user/info?enData= followed by the URL-encoded cipher of
                // {"id":"5","timestamp":...}.
                var get_url = request.url.toString()
                val paramMap = UrlUtils.parseQueryParams(get_url)
                // With no query parameters the URL is left as is and nothing is encrypted.
                if (paramMap.isNotEmpty()) {
                    val jsonObject = JsonObject()
                    // JsonArray values stay arrays and strings stay strings; any other value is
                    // stored as its toString text.
                    for ((key, value) in paramMap) {
                        if (value is String) {
                            jsonObject.addProperty(key, value)
                        } else if (value is JsonArray) {
                            jsonObject.add(key, value)
                        } else {
                            jsonObject.addProperty(key, value.toString())
                        }
                    }
                    jsonObject.addProperty("timestamp", System.currentTimeMillis())
                    try {
                        val encrypt = EncryptHelper.encrypt(
                            jsonObject.toString()
                        )
                        get_url = String.format(
                            "%s?enData=%s",
                            get_url.split("\\?".toRegex())
                                .toTypedArray()[0],
                            Uri.encode(encrypt)
                        )

                        try {
                            logCallback?.invoke(jsonObject)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                request.newBuilder().url(get_url).get().apply { addCommonHeaders() }.build()
            }
            chain.proceed(newRequest)
        }

    /**
     * Headers are added with addHeader, so a header already on the request is added again rather
     * than replaced. Device model, oaid and channel each have their own try, because OkHttp
     * rejects some characters in header values; a rejected value skips only that header and is
     * reported. A failure in an earlier header is caught by the outer try and stops the headers
     * after it.
     */
    fun Request.Builder.addCommonHeaders() {
        try {
            val language = Locale.getDefault().language
            this.addHeader("language", language)
            this.addHeader("Content-Type", "application/json")
            this.addHeader("appId", AccountConfig.instance.appId)
            this.addHeader("clientId", AccountConfig.instance.clientId)
            this.addHeader("osVersion", Build.VERSION.SDK_INT.toString())
            this.addHeader("system", "android")
            AccountDataMeter.getToken()?.let {
                this.addHeader("token", it)
            }
            AccountDataMeter.getDeviceModel()?.let { deviceModel ->
                try {
                    this.addHeader("clientModel", deviceModel)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val text = "dm:$deviceModel  err:${e.message}"
                    getBuriedPoint()
                        .putParam("addHeader-err", text)
                        .release()
                }
            }
            AccountDataMeter.getOaid()?.let { oaid ->
                try {
                    this.addHeader("aaid", oaid)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val text = "aaid:$oaid  err:${e.message}"
                    getBuriedPoint()
                        .putParam("addHeader-err", text)
                        .release()
                }
            }
            try {
                // Sends qq for the QQ channel config; otherwise it sends the configured channel,
                // or unknown when that is null.
                this.addHeader(
                    "channel",
                    if (!AccountConfig.instance.channelConfig.isQqChannel) AccountConfig.instance
                        .channelConfig.channel ?: "unknown"
                    else "qq"
                )
            } catch (e: Exception) {
                e.printStackTrace()
                val text = "channel err:${e.message}"
                getBuriedPoint()
                    .putParam("addHeader-err", text)
                    .release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val text = "err:${e.message}"
            getBuriedPoint()
                .putParam("addHeader-err", text)
                .release()
        }
    }

    private fun createBuriedPoint(): BuriedPoint {
        return AnalyticsHelp.getBuriedPoint("account_services", null)
    }

    /**
     * Created on first use, then shared by every error report from addCommonHeaders.
     */
    private val buriedPointLazy by lazy { createBuriedPoint() }

    fun getBuriedPoint(): BuriedPoint {
        return buriedPointLazy
    }

    /**
     * All these getters lock the same object, so concurrent first calls create one proxy. Each
     * proxy gets its own Retrofit and OkHttpClient from createRetrofit, so the APIs share cookies
     * but not connection pools.
     */
    @get:Synchronized
    val loginApi: LoginApi
        get() {
            if (cachedLoginApi == null) {
                cachedLoginApi = createRetrofit().create(LoginApi::class.java)
            }
            return cachedLoginApi!!
        }

    @get:Synchronized
    val userApi: UserApi
        get() {
            if (cachedUserApi == null) {
                cachedUserApi = createRetrofit().create(UserApi::class.java)
            }
            return cachedUserApi!!
        }

    @get:Synchronized
    val registerApi: RegisterApi
        get() {
            if (cachedRegisterApi == null) {
                cachedRegisterApi = createRetrofit().create(RegisterApi::class.java)
            }
            return cachedRegisterApi!!
        }

    @get:Synchronized
    val sendCodeApi: SendCodeApi
        get() {
            if (cachedSendCodeApi == null) {
                cachedSendCodeApi = createRetrofit().create(SendCodeApi::class.java)
            }
            return cachedSendCodeApi!!
        }

    @get:Synchronized
    val scanQrCodeLoginApi: ScanQrCodeLoginApi
        get() {
            if (cachedScanQrCodeLoginApi == null) {
                cachedScanQrCodeLoginApi = createRetrofit().create(ScanQrCodeLoginApi::class.java)
            }
            return cachedScanQrCodeLoginApi!!
        }

    @get:Synchronized
    val orderApi: OrderApi
        get() {
            if (cachedOrderApi == null) {
                cachedOrderApi = createRetrofit().create(OrderApi::class.java)
            }
            return cachedOrderApi!!
        }

    @get:Synchronized
    val funApi: FunApi
        get() {
            if (cachedFunApi == null) {
                cachedFunApi = createRetrofit().create(FunApi::class.java)
            }
            return cachedFunApi!!
        }

    /**
     * Lenient parsing accepts loosely formed JSON such as unquoted names. Only StringDataModel
     * gets the custom reader below; other types use Gson's defaults.
     */
    private val gson: Gson = GsonBuilder()
        .setLenient()
        .registerTypeAdapter(StringDataModel::class.java, StringDataType())
        .create()

    /**
     * Keeps the data field as raw JSON text instead of mapping it. For
     * {"code":0,"msg":"ok","data":{"id":5}}, dataStr becomes {"id":5}; string data "x" keeps its
     * quotes; missing or null data gives null. A missing code or msg throws, and input that is not
     * an object yields a bare StringDataModel(0).
     */
    class StringDataType : JsonDeserializer<StringDataModel> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext,
        ): StringDataModel {
            if (json.isJsonObject) {

                val jsonObject = json.asJsonObject

                val code = jsonObject["code"].asInt
                val msg = jsonObject["msg"].asString
                var dataStr: String? = null
                dataStr = try {
                    val haveData = jsonObject.has("data")
                    if (haveData && !jsonObject["data"].isJsonNull) jsonObject["data"].toString() else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val data = StringDataModel(0)
                data.code = code
                data.msg = msg
                data.dataStr = dataStr

                return data
            }
            return StringDataModel(0)
        }
    }

    /**
     * Connect, read and write timeouts are all 60 seconds. NO_PROXY makes the client ignore system
     * proxy settings.
     */
    private fun createRetrofit(): Retrofit {
        val builder = OkHttpClient().newBuilder()
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)
        builder
            .cookieJar(object : CookieJar {

                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                    synchronized(cookieStore) { cookieStore[url.host] = cookies }

                }

                override fun loadForRequest(url: HttpUrl): List<Cookie> {
                    val cookies = synchronized(cookieStore) { cookieStore[url.host] }
                    return cookies ?: mutableListOf()
                }
            })
            .addInterceptor(encryptInterceptor)
            .proxy(Proxy.NO_PROXY)

        // Interceptors run in the order they are added, so the debug interceptor sees the already
        // encrypted request with headers.
        if (AccountConfig.instance.isDebug) {
            debugInterceptor?.let { interceptor ->
                builder.addInterceptor(interceptor)
            }
        }
        builder.addInterceptor(HeaderInterceptor())
        // Both RxJava 3 and coroutine call adapters are registered, so API methods may return Rx
        // types or Deferred. The base URL is the host.account.v2 system property when it is set,
        // otherwise Net.baseUrl, plus the trailing slash that Retrofit requires.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("host.account.v2", Net.baseUrl) + "/")
            .client(builder.build())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(DsGsonConverterFactory.create(gson))
            .build()
    }
}
