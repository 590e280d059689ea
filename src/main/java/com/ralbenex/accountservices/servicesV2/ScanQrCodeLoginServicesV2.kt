/*
 * Handles QR-code login. getQrCode, updateQrCodeStatus and cancelQrCode go through
 * scanQrCodeLoginApi and awaitObservable. qrLogin posts an encrypted code to a server-sent-event
 * endpoint using its own OkHttp client and decrypts each data line. It emits every JSON result as
 * a LoginModel on a Flow until code 0 or 3203, the end of the stream, an error or cancellation.
 * parseLoginModel stores successful results through JniLib.saveUser.
 */
package com.ralbenex.accountservices.servicesV2

import android.os.Build
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.JniLib
import com.ralbenex.accountservices.moudle.v2.LoginModel
import com.ralbenex.accountservices.netV2.Net
import com.ralbenex.accountservices.netV2.ServerV2API
import com.ralbenex.accountservices.netV2.utils.EncryptHelper
import com.ralbenex.accountservices.utils.AsLog
import com.google.gson.Gson
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * 扫码登录
 */

object ScanQrCodeLoginServicesV2 : AccountServicesV2() {


    // 延迟初始化HTTP客户端
    val httpClient: OkHttpClient by lazy { createClientBuilder().build() }

    private val scanQrCodeLoginApi = ServerV2API.scanQrCodeLoginApi


    /**
     * Sets two-minute connect, read and write timeouts so the event stream can stay open while
     * waiting. It returns the unbuilt builder, which httpClient builds once.
     */
    fun createClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES)
            .retryOnConnectionFailure(true)
    }


    /**
     * 获取登录二维码
     */
    suspend fun getQrCode() = awaitObservable(scanQrCodeLoginApi.getQrCode(), true)

    /**
     * 扫码状态
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ScanQrCodeStatusCode {

        companion object
    }

    /**
     * Only code 0 fills dataStr and calls JniLib.saveUser. The array passed has type slots: every
     * slot holds code except the last, which holds dataStr. For example, type 3 gives [code, code,
     * dataStr].
     */
    private fun parseLoginModel(json: String): LoginModel {
        val mGson = Gson()
        val loginModel = mGson.fromJson(json, LoginModel::class.java)
        if (loginModel.code == 0) {
            loginModel.dataStr = mGson.toJson(loginModel.data)
            JniLib.saveUser(* Array(loginModel.type) {
                if ((it + 1) != loginModel.type) loginModel.code else loginModel.dataStr
            })
        }
        return loginModel
    }

    /**
     * 更新扫码状态
     */
    suspend fun updateQrCodeStatus(
        @ScanQrCodeStatusCode code: String
    ) = awaitObservable(scanQrCodeLoginApi.updateQrCodeStatus(code), true)

    /**
     * 取消二维码登录
     */
    suspend fun cancelQrCode(
        @ScanQrCodeStatusCode code: String
    ) = awaitObservable(scanQrCodeLoginApi.qrCancel(code), true)

    /**
     * Each collection of this cold Flow sends a new request.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun qrLogin(
        code: String
    ): Flow<LoginModel> = callbackFlow {

        // 1. 加密请求体
        val params = JSONObject().apply {
            put("code", code)
            put("timestamp", System.currentTimeMillis())
        }

        // If encryption throws, the Flow closes with that exception. If it returns null, the Flow
        // closes normally. In both cases the block returns before any request is sent.
        val requestBody = try {
            EncryptHelper.encrypt(params.toString())?.let {
                """{"enData":"$it"}""".toRequestBody()
            }
        } catch (e: Exception) {
            e.printStackTrace(); close(e); null
        } ?: run { close(); return@callbackFlow }

        // 2. 发起SSE请求（单一请求实例）
        val request = Request.Builder()
            .url(System.getProperty("host.account.v2", Net.baseUrl) + "/api/passport/sse/qrLogin")
            .post(requestBody)
            .header("Accept", "text/event-stream")
            .addHeader("language", Locale.getDefault().language)
            .addHeader("Content-Type", "application/json")
            .addHeader("appId", AccountConfig.instance.appId)
            .addHeader("clientId", AccountConfig.instance.clientId)
            .addHeader("osVersion", Build.VERSION.SDK_INT.toString())
            .addHeader("system", "android")
            .build()

        val call = httpClient.newCall(request)

        // The response is read on an OkHttp callback thread while the producer waits in
        // awaitClose.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                close(e) // 请求失败关闭Flow
            }

            override fun onResponse(call: Call, response: Response) {
                // A non-success status closes the Flow with an IOException that includes the code.
                if (!response.isSuccessful) {
                    response.close()
                    close(IOException("意外的响应码 ${response.code}"))
                    return
                }

                // 关键：读取响应体并保持流处理
                response.body?.source()?.use { source ->
                    try {
                        // 3. 持续读取SSE流
                        while (!source.exhausted() && !call.isCanceled()) {
                            // When readUtf8Line returns null, the loop goes back to its check, and
                            // exhausted() ends it. Lines without a data: prefix are only logged.
                            val line = source.readUtf8Line() ?: continue
                            AsLog.logMessage(line)
                            // 4. 解析SSE事件
                            when {

                                line.startsWith("data:") -> {
                                    val data = line.substringAfter("data:").trim()
                                    val decryptData = EncryptHelper.decrypt(data)
                                    // Only decrypted text wrapped in braces is parsed. Anything
                                    // else is skipped.
                                    if (!decryptData.isNullOrBlank() && decryptData.startsWith("{") && decryptData.endsWith(
                                            "}"
                                        )
                                    ) {
                                        val loginModel = parseLoginModel(decryptData)
                                        trySend(loginModel) // 发送事件到Flow
                                        // The model is always emitted first. Code 0 or 3203 then
                                        // stops reading, and any other code keeps the loop going.
                                        if (loginModel.code == 0 || loginModel.code == 3203) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        close() // 正常关闭流
                    } catch (e: Exception) {
                        // Any exception raised while reading, decrypting or parsing ends the Flow
                        // with that exception.
                        close(e) // 异常关闭Flow
                    }
                } ?: close(IOException("响应体为空"))
            }
        })

        // 5. 生命周期管理
        awaitClose {
            // This runs on every close path, including when the collector stops early. It cancels
            // the call, and the read loop's isCanceled check then ends.
            call.cancel() // Flow关闭时取消网络请求
        }
    }
}
