/*
 * Wraps each remote API endpoint as a suspend call that awaits the single result of the returned
 * RxJava observable. Any exception during that wait is turned into null. Callers such as
 * RemoteConfigInitializer treat null as "no fresh data" and fall back to stored values.
 */
package com.ralbenex.accountservices.remote

import com.ralbenex.accountservices.remote.bean.AppConfigBean
import com.ralbenex.accountservices.remote.bean.RemoteBean
import kotlinx.coroutines.rx3.awaitSingle
import okhttp3.ResponseBody

object RemoteServices {
    private val TAG = RemoteServices::class.java.simpleName

    suspend fun queryAppConfig(appName: String?, region: String?, channelName: String?): AppConfigBean? {
        // The observable is built outside the try block, so an error while creating the request
        // reaches the caller instead of becoming null.
        val observable = ServerAPI.getRemoteApi().findAppConfigJson(appName, channel = channelName, region = region)
        return try {
            // awaitSingle suspends until the first item arrives. An error, or completion without
            // any item, throws and is mapped to null.
            observable.awaitSingle()
        } catch (e: Exception) {
            null
        }
    }



    suspend fun queryConfig(appName: String?, channelName: String?): RemoteBean? {
        val observable = ServerAPI.getRemoteApi().queryConfig(appName, channelName)
        return try {
            observable.awaitSingle()
        } catch (e: Exception) {
            null
        }
    }



    /**
     * The result is untyped, so the caller must cast it.
     */
    suspend fun queryCustomAppConfig(appName: String?, region: String?, channelName: String?): Any? {
        val observable = ServerAPI.getRemoteApi().findCustomAppConfigJson(appName, channel = channelName, region = region)
        return try {
            observable.awaitSingle()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns the unparsed JSON body, which lets the caller store it and parse it into a custom
     * class.
     */
    suspend fun queryCustomAppConfigJsonStr(appName: String?, region: String?, channelName: String?): String? {
        val observable = ServerAPI.getRemoteApi().findCustomAppConfigJsonStr(appName, channel = channelName, region = region)
        return try {
            observable.awaitSingle()
        } catch (e: Exception) {
            null
        }
    }




    /**
     * Returns the raw ResponseBody, which the caller reads as a string.
     */
    suspend fun queryGoodReputation(appName: String?): ResponseBody? {
        val observable = ServerAPI.getRemoteApi().queryGoodReputation(appName)
        return try {
            observable.awaitSingle()
        } catch (e: Exception) {
            null
        }
    }

}
