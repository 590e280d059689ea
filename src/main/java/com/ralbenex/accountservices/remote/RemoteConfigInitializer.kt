/*
 * Loads remote app configuration, general config and a reputation string through RemoteServices,
 * and keeps a fallback copy of each in an MMKV store. Each successful response is written to the
 * store, and the stored copy is used when the network call returns null. Results are exposed
 * through appConfigBean and remoteBean, which only this class can set. requestData runs
 * requestRemote first and reads the cache only if that call returned nothing.
 */
package com.ralbenex.accountservices.remote

import com.ralbenex.accountservices.remote.bean.AppConfig
import com.ralbenex.accountservices.remote.bean.AppConfigBean
import com.ralbenex.accountservices.remote.bean.AppConfigDataBean
import com.ralbenex.accountservices.remote.bean.RemoteBean
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import org.json.JSONObject

class RemoteConfigInitializer {

    var appConfigBean: AppConfigBean? = null
        private set
    var remoteBean: RemoteBean? = null
        private set

    /**
     * Typed custom data parsed from the "data" object of the raw JSON; only the custom-class
     * branch of requestAppConfig writes it.
     */
    private var appConfig: AppConfig<*>? = null

    /**
     * All cache keys ("app_config", "app_config_json", "config", "good") live in this single MMKV
     * instance.
     */
    private val store: MMKV = MMKV.mmkvWithID("bgas_remote_config")

    private var useCache = false

    /**
     * Without a custom class, the typed bean is fetched, saved on success and loaded from the
     * cache on null. With a custom class, the raw JSON is parsed twice. Its "data" object goes
     * into the custom class and the whole string into AppConfigBean.
     */
    suspend fun requestAppConfig(
        appName: String?,
        region: String?,
        channelName: String?,
        customAppConfigDataClass: Class<*>?
    ) {
        if (customAppConfigDataClass == null) {
            appConfigBean = RemoteServices.queryAppConfig(appName, region, channelName)
            appConfigBean.also {
                if (it == null) {
                    appConfigBean =
                        store.decodeParcelable("app_config", AppConfigBean::class.java)
                } else {
                    store.encode("app_config", it)
                }
            }
        } else {
            try {
                val appConfigJsonStr =
                    RemoteServices.queryCustomAppConfigJsonStr(appName, region, channelName)
                // The raw string is stored before any parsing, so it stays cached even if parsing
                // below throws.
                appConfigJsonStr?.let { store.encode("app_config_json", it) }
                // Without a fresh response, the cached JSON is only used when caching is enabled
                val config = appConfigJsonStr ?: (if (useCache) {
                    store.decodeString("app_config_json", null)
                } else {
                    // Returning here leaves appConfig and appConfigBean at their previous values.
                    return
                }) ?: return
                // Throws if "data" is missing or not an object, which the catch below absorbs.
                val dataBeanJsonStr = JSONObject(config).getJSONObject("data").toString()
                val gson = Gson()
                // If this assignment succeeds but the next parse throws, appConfig is updated
                // while appConfigBean keeps its old value.
                appConfig =
                    AppConfig<AppConfigDataBean>(gson.fromJson(dataBeanJsonStr, customAppConfigDataClass) as AppConfigDataBean)
                appConfigBean = gson.fromJson(config, AppConfigBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    /**
     * Returns true when remoteBean came from either the network or the cache.
     */
    suspend fun requestData(appName: String?, channelName: String?): Boolean {
        val requestRemote = requestRemote(appName, channelName)
        if (!requestRemote) {
            loadCachedConfig()
        }
        return remoteBean != null
    }


    suspend fun requestGood(appName: String?): String? {
        val good = RemoteServices.queryGoodReputation(appName)?.string()
        if (good != null) {
            store.encode("good", good)
        }
        return good ?: getCachedGood()

    }

    fun getCachedGood(): String? {
        return store.decodeString("good")
    }

    fun loadCachedConfig() {
        remoteBean = store.decodeParcelable("config", RemoteBean::class.java)
    }

    /**
     * On failure remoteBean is overwritten with null, which is why requestData then reloads the
     * cached copy.
     */
    suspend fun requestRemote(appName: String?, channelName: String?): Boolean {
        delay(1000)
        remoteBean = RemoteServices.queryConfig(appName, channelName)
        remoteBean?.let { store.encode("config", it) }
        return remoteBean != null
    }

    companion object {

    }


}
