/*
 * Turns a remote JSON string into a PullAdsTypeConfig. parseRemoteConfig requires a top-level
 * "data" object and starts from a fresh PullAdsTypeConfig. It overwrites each field through
 * readInt, readBoolean or readString, which keep the field's current value whenever a key is
 * missing or has the wrong type. The optional "interstitialAdsConfig" node is kept as raw text.
 * When it holds "main", it is also mapped into the bean InterstitialAdsConfig and Chief. Errors
 * inside are caught and logged, so the result is either a config or null.
 */
package com.belroro.ads.bean

import com.belroro.ads.AdsUtils
import org.json.JSONObject

/**
 * Stateless singleton; its functions keep no data between calls.
 */
object PullAdsRemoteConfigUtil {

    /**
     * 解析json
     * @param json 配置内容
     * @return PullAdsTypeConfig 配置
     */
    fun parseRemoteConfig(
            json: String,
    ): PullAdsTypeConfig? {
        // Null comes back when the text is not valid JSON or lacks a usable "data" object. A
        // single bad field falls back to its default instead of failing the parse.
        try {
            AdsUtils.log("开始解析json: $json")
            // Malformed text throws JSONException here, and the outer catch turns it into null.
            val jsonObject = JSONObject(json)
            return if (jsonObject.has("data")) {
                // getJSONObject throws if "data" is not an object, which also ends in null.
                val adsConfig = jsonObject.getJSONObject("data")
                // Each read below passes the field's current value as the default, so an absent
                // key keeps whatever PullAdsTypeConfig starts with.
                val pullAdsTypeConfig = PullAdsTypeConfig()
                AdsUtils.log("PullRemoteJson:解析数据json $adsConfig")
                // readInt logs every absent key, so each missing start/interval number below
                // leaves a log line.
                pullAdsTypeConfig.channelNo = readInt(adsConfig, "channelNo", pullAdsTypeConfig.channelNo)
                pullAdsTypeConfig.channelName = readString(adsConfig, "channelName", pullAdsTypeConfig.channelName)
                pullAdsTypeConfig.adsType = readString(adsConfig, "adsType", pullAdsTypeConfig.adsType)
                pullAdsTypeConfig.showAds = readBoolean(adsConfig, "showAds", pullAdsTypeConfig.showAds)
                pullAdsTypeConfig.showOs = readBoolean(adsConfig, "showOs", pullAdsTypeConfig.showOs)
                pullAdsTypeConfig.showBanner = readBoolean(adsConfig, "showBanner", pullAdsTypeConfig.showBanner)
                pullAdsTypeConfig.showInterstitial = readBoolean(adsConfig, "showInterstitial", pullAdsTypeConfig.showInterstitial)
                pullAdsTypeConfig.showReward = readBoolean(adsConfig, "showReward", pullAdsTypeConfig.showReward)
                pullAdsTypeConfig.showInfoFlow = readBoolean(adsConfig, "showInfoFlow", pullAdsTypeConfig.showInfoFlow)
                pullAdsTypeConfig.showAllScreen = readBoolean(adsConfig, "showAllScreen", pullAdsTypeConfig.showAllScreen)
                pullAdsTypeConfig.showContent = readBoolean(adsConfig, "showContent", pullAdsTypeConfig.showContent)
                //将pullAdsTypeConfig.personalAdsOpen设置为 从接口返回的值
                pullAdsTypeConfig.personalAdsOpen = readBoolean(adsConfig, "personalAdsOpen", pullAdsTypeConfig.personalAdsOpen)
                //将pullAdsTypeConfig.shakeAdsOpen设置为 从接口返回的值
                pullAdsTypeConfig.shakeAdsOpen = readBoolean(adsConfig, "shakeAdsOpen", pullAdsTypeConfig.shakeAdsOpen)
                //adv
                pullAdsTypeConfig.advOpenStartNum = readInt(adsConfig, "advOpenStartNum", pullAdsTypeConfig.advOpenStartNum)
                pullAdsTypeConfig.advOpenIntervalNum = readInt(adsConfig, "advOpenIntervalNum", pullAdsTypeConfig.advOpenIntervalNum)
                //os
                pullAdsTypeConfig.osOpenStartNum = readInt(adsConfig, "osOpenStartNum", pullAdsTypeConfig.osOpenStartNum)
                pullAdsTypeConfig.osOpenIntervalNum = readInt(adsConfig, "osOpenIntervalNum", pullAdsTypeConfig.osOpenIntervalNum)
                //banner
                pullAdsTypeConfig.bannerOpenStartNum = readInt(adsConfig, "bannerOpenStartNum", pullAdsTypeConfig.bannerOpenStartNum)
                pullAdsTypeConfig.bannerOpenIntervalNum = readInt(adsConfig, "bannerOpenIntervalNum", pullAdsTypeConfig.bannerOpenIntervalNum)
                //interstitial
                pullAdsTypeConfig.interstitialOpenStartNum = readInt(adsConfig, "interstitialOpenStartNum", pullAdsTypeConfig.interstitialOpenStartNum)
                pullAdsTypeConfig.interstitialOpenIntervalNum = readInt(adsConfig, "interstitialOpenIntervalNum", pullAdsTypeConfig.interstitialOpenIntervalNum)
                //reward
                pullAdsTypeConfig.rewardOpenStartNum = readInt(adsConfig, "rewardOpenStartNum", pullAdsTypeConfig.rewardOpenStartNum)
                pullAdsTypeConfig.rewardOpenIntervalNum = readInt(adsConfig, "rewardOpenIntervalNum", pullAdsTypeConfig.rewardOpenIntervalNum)
                //infoFlow
                pullAdsTypeConfig.infoFlowOpenStartNum = readInt(adsConfig, "infoFlowOpenStartNum", pullAdsTypeConfig.infoFlowOpenStartNum)
                pullAdsTypeConfig.infoFlowOpenIntervalNum = readInt(adsConfig, "infoFlowOpenIntervalNum", pullAdsTypeConfig.infoFlowOpenIntervalNum)
                //allScreen
                pullAdsTypeConfig.allScreenOpenStartNum = readInt(adsConfig, "allScreenOpenStartNum", pullAdsTypeConfig.allScreenOpenStartNum)
                pullAdsTypeConfig.allScreenOpenIntervalNum = readInt(adsConfig, "allScreenOpenIntervalNum", pullAdsTypeConfig.allScreenOpenIntervalNum)
                //内容openStartNum openIntervalNum
                pullAdsTypeConfig.contentOpenStartNum = readInt(adsConfig, "contentOpenStartNum", pullAdsTypeConfig.contentOpenStartNum)
                pullAdsTypeConfig.contentOpenIntervalNum = readInt(adsConfig, "contentOpenIntervalNum", pullAdsTypeConfig.contentOpenIntervalNum)

                // 检查
                if (adsConfig.has("interstitialAdsConfig")) {
                    try {
                        val interstitialAdsConfig = adsConfig.getJSONObject("interstitialAdsConfig")
                        // Stored before "main" is checked, so the raw text survives even when
                        // there is no "main" or "main" fails to parse.
                        pullAdsTypeConfig.interstitialAdsConfigJsonStr = interstitialAdsConfig.toString()
                        //检查interstitialAdsConfig是否包含main
                        if (interstitialAdsConfig.has("main")) {
                            pullAdsTypeConfig.interstitialAdsConfig = InterstitialAdsConfig()
                            val chief = Chief()
                            // The Chief is attached before "main" is read, so if
                            // getJSONObject("main") throws, the config still holds a Chief with
                            // the defaults 5 and 100.
                            pullAdsTypeConfig.interstitialAdsConfig?.chief = chief
                            val main = interstitialAdsConfig.getJSONObject("main")
                            // The two values are read independently: for example, {"loadProgram":
                            // 80} gives loadProgram 80 and keeps notLoadAfterSeveralTimesClose at
                            // 5.
                            try {
                                chief.loadProgram = main.getInt("loadProgram")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                AdsUtils.log("json 解析 loadProgram 出错：" + e.message)
                            }
                            try {
                                chief.notLoadAfterSeveralTimesClose = main.getInt("notLoadAfterSeveralTimesClose")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                AdsUtils.log("json 解析 notLoadAfterSeveralTimesClose 出错：" + e.message)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.log("json 解析 interstitialAdsConfig 出错：" + e.message)
                    }
                } else {
                    AdsUtils.log("json 解析未找到 interstitialAdsConfig 节点")
                }


                pullAdsTypeConfig
            } else {
                AdsUtils.log("json 解析未找到 adsConfig 节点")
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AdsUtils.log("json 解析出错：" + e.message)
        }
        // Reached only after the outer catch, since both branches of the if above return.
        return null
    }

    /**
     * 读取Boolean
     * @param adsConfigObj json object
     * @param key 字段
     * @param defaultValue 默认值
     */
    private fun readBoolean(adsConfigObj: JSONObject, key: String, defaultValue: Boolean): Boolean {
        // has is true even for an explicit JSON null, so getBoolean then throws and the default is
        // used.
        return if (adsConfigObj.has(key)) {
            try {
                // org.json also accepts the strings "true" and "false" in any letter case; any
                // other value throws.
                adsConfigObj.getBoolean(key)
            }catch (e1: Exception){
                e1.printStackTrace()
                AdsUtils.log("json 解析 $key 出错：" + e1.message)
                defaultValue
            }
        } else{
            defaultValue
        }
    }

    /**
     * 读取Int
     * @param adsConfigObj json object
     * @param key 字段
     * @param defaultValue 默认值
     */
    private fun readInt(adsConfigObj: JSONObject, key: String, defaultValue: Int): Int {
        // Unlike readBoolean and readString, this function also logs a missing key.
        return if (adsConfigObj.has(key)) {
            try {
                // getInt coerces numbers and numeric strings: 7.9 becomes 7 and "12" becomes 12.
                // Anything else throws and yields defaultValue.
                adsConfigObj.getInt(key)
            } catch (e: Exception) {
                e.printStackTrace()
                AdsUtils.log("json 解析 $key 出错：" + e.message)
                defaultValue
            }
        } else {
            AdsUtils.log("json 解析未找到 $key 节点")
            defaultValue
        }
    }

    /**
     * 读取String
     * @param adsConfigObj json object
     * @param key 字段
     * @param defaultValue 默认值
     */
    private fun readString(adsConfigObj: JSONObject, key: String, defaultValue: String): String {
        return if (adsConfigObj.has(key)) {
            try {
                // A value that getString cannot return as a string throws and yields defaultValue.
                adsConfigObj.getString(key)
            } catch (e: Exception) {
                e.printStackTrace()
                AdsUtils.log("json 解析 $key 出错：" + e.message)
                defaultValue
            }
        } else {
            defaultValue
        }
    }

}
