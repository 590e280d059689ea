/*
 * Holds one channel's ad settings: a master switch and, for each ad kind, an on/off switch plus a
 * start count and an interval count. It also holds an interstitial config object, its JSON text,
 * and flags for personalized and shake ads. Every property is set through the primary constructor
 * and has a default, so an instance can be built empty and filled in field by field. toString,
 * equals and hashCode are written by hand over the same 32 properties in declaration order, which
 * gives value-style comparison much like a data class but without copy or componentN functions.
 */
package com.belroro.ads.bean

/**
 * Every property except showFloat is a var, so the config can change after construction. showFloat
 * can only be set through the constructor. It defaults to true, while every other switch defaults
 * to false.
 */
class PullAdsTypeConfig(
    var channelNo: Int = 8,//渠道
    var channelName: String = "",

    var adsType: String = "",
    var showAds: Boolean = false,//总开关
    var advOpenStartNum: Int = 1,//启动页第几次显示
    var advOpenIntervalNum: Int = 0,//启动页显示间隔
    var showOs: Boolean = false,//启动页开关
    var osOpenStartNum: Int = 1,//开屏第几次启动
    var osOpenIntervalNum: Int = 0,//开屏几次启动一次
    var showBanner: Boolean = false,//banner开关
    var bannerOpenStartNum: Int = 1,//banner第几次启动
    var bannerOpenIntervalNum: Int = 0,//banner几次启动一次
    var showInterstitial: Boolean = false,//插屏开关
    var interstitialOpenStartNum: Int = 1,//插屏第几次启动
    var interstitialOpenIntervalNum: Int = 0,//插屏几次启动一次
    var showReward: Boolean = false,//激励视频开关
    var rewardOpenStartNum: Int = 1,//激励视频第几次启动
    var rewardOpenIntervalNum: Int = 0,//激励视频几次启动一次
    var showInfoFlow: Boolean = false,//信息流广告开关
    var infoFlowOpenStartNum: Int = 1,//信息流广告第几次启动
    var infoFlowOpenIntervalNum: Int = 0,//信息流广告几次启动一次
    var showAllScreen: Boolean = false,//全屏广告开关
    var allScreenOpenStartNum: Int = 1,//全屏广告第几次启动
    var allScreenOpenIntervalNum: Int = 0,//全屏广告几次启动一次
    var showContent: Boolean = false,//联屏开关
    var contentOpenStartNum: Int = 1,//联屏第几次启动
    var contentOpenIntervalNum: Int = 0,//联屏几次启动一次
    val showFloat: Boolean = true,//悬浮窗开关
    var interstitialAdsConfig: InterstitialAdsConfig? = null,
    var interstitialAdsConfigJsonStr: String? = null,
    var personalAdsOpen: Boolean = false,//是否启用个性化广告
var shakeAdsOpen: Boolean = false//摇一摇开关






) {
    override fun toString(): String {
        // Prints all properties in declaration order. The nested interstitialAdsConfig appears
        // through its own toString, the JSON string is printed verbatim, and a null prints as the
        // word null, so the output can be very long.
        return "PullAdsTypeConfig(channelNo=$channelNo, channelName=$channelName, adsType=$adsType, showAds=$showAds, advOpenStartNum=$advOpenStartNum, advOpenIntervalNum=$advOpenIntervalNum, showOs=$showOs, osOpenStartNum=$osOpenStartNum, osOpenIntervalNum=$osOpenIntervalNum, showBanner=$showBanner, bannerOpenStartNum=$bannerOpenStartNum, bannerOpenIntervalNum=$bannerOpenIntervalNum, showInterstitial=$showInterstitial, interstitialOpenStartNum=$interstitialOpenStartNum, interstitialOpenIntervalNum=$interstitialOpenIntervalNum, showReward=$showReward, rewardOpenStartNum=$rewardOpenStartNum, rewardOpenIntervalNum=$rewardOpenIntervalNum, showInfoFlow=$showInfoFlow, infoFlowOpenStartNum=$infoFlowOpenStartNum, infoFlowOpenIntervalNum=$infoFlowOpenIntervalNum, showAllScreen=$showAllScreen, allScreenOpenStartNum=$allScreenOpenStartNum, allScreenOpenIntervalNum=$allScreenOpenIntervalNum, showContent=$showContent, contentOpenStartNum=$contentOpenStartNum, contentOpenIntervalNum=$contentOpenIntervalNum, showFloat=$showFloat, interstitialAdsConfig=$interstitialAdsConfig, interstitialAdsConfigJsonStr=$interstitialAdsConfigJsonStr, personalAdsOpen=$personalAdsOpen, shakeAdsOpen=$shakeAdsOpen)"
    }

    // Two configs are equal only when all 32 properties match. The checks run in declaration order
    // and return false at the first difference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is not open, so this check admits only PullAdsTypeConfig instances. Any other
        // type, and null, is unequal.
        if (other !is PullAdsTypeConfig) return false

        if (channelNo != other.channelNo) return false
        if (channelName != other.channelName) return false
        if (adsType != other.adsType) return false
        if (showAds != other.showAds) return false
        if (advOpenStartNum != other.advOpenStartNum) return false
        if (advOpenIntervalNum != other.advOpenIntervalNum) return false
        if (showOs != other.showOs) return false
        if (osOpenStartNum != other.osOpenStartNum) return false
        if (osOpenIntervalNum != other.osOpenIntervalNum) return false
        if (showBanner != other.showBanner) return false
        if (bannerOpenStartNum != other.bannerOpenStartNum) return false
        if (bannerOpenIntervalNum != other.bannerOpenIntervalNum) return false
        if (showInterstitial != other.showInterstitial) return false
        if (interstitialOpenStartNum != other.interstitialOpenStartNum) return false
        if (interstitialOpenIntervalNum != other.interstitialOpenIntervalNum) return false
        if (showReward != other.showReward) return false
        if (rewardOpenStartNum != other.rewardOpenStartNum) return false
        if (rewardOpenIntervalNum != other.rewardOpenIntervalNum) return false
        if (showInfoFlow != other.showInfoFlow) return false
        if (infoFlowOpenStartNum != other.infoFlowOpenStartNum) return false
        if (infoFlowOpenIntervalNum != other.infoFlowOpenIntervalNum) return false
        if (showAllScreen != other.showAllScreen) return false
        if (allScreenOpenStartNum != other.allScreenOpenStartNum) return false
        if (allScreenOpenIntervalNum != other.allScreenOpenIntervalNum) return false
        if (showContent != other.showContent) return false
        if (contentOpenStartNum != other.contentOpenStartNum) return false
        if (contentOpenIntervalNum != other.contentOpenIntervalNum) return false
        if (showFloat != other.showFloat) return false
        // Uses InterstitialAdsConfig's own equals. Kotlin's != treats two nulls as equal and a
        // null against a value as unequal, without calling equals on null. The parsed object and
        // its JSON string are compared separately, so both must match.
        if (interstitialAdsConfig != other.interstitialAdsConfig) return false
        if (interstitialAdsConfigJsonStr != other.interstitialAdsConfigJsonStr) return false
        if (personalAdsOpen != other.personalAdsOpen) return false
        if (shakeAdsOpen != other.shakeAdsOpen) return false

        return true
    }

    // Mixes the same 32 properties as equals with the multiply-by-31 scheme, so equal configs give
    // equal hashes. The properties are mutable, so changing one after the object is stored as a
    // key in a hash-based set or map changes its hash, and lookups for that entry then miss.
    override fun hashCode(): Int {
        // Seeds with channelNo itself. With the default 8, the next line gives 31 * 8 = 248 plus
        // channelName's hash.
        var result = channelNo
        result = 31 * result + channelName.hashCode()
        result = 31 * result + adsType.hashCode()
        // Boolean hashes follow the JVM convention: true gives 1231 and false gives 1237.
        result = 31 * result + showAds.hashCode()
        // Int properties are added directly without hashCode(). The running value wraps around on
        // overflow without error.
        result = 31 * result + advOpenStartNum
        result = 31 * result + advOpenIntervalNum
        result = 31 * result + showOs.hashCode()
        result = 31 * result + osOpenStartNum
        result = 31 * result + osOpenIntervalNum
        result = 31 * result + showBanner.hashCode()
        result = 31 * result + bannerOpenStartNum
        result = 31 * result + bannerOpenIntervalNum
        result = 31 * result + showInterstitial.hashCode()
        result = 31 * result + interstitialOpenStartNum
        result = 31 * result + interstitialOpenIntervalNum
        result = 31 * result + showReward.hashCode()
        result = 31 * result + rewardOpenStartNum
        result = 31 * result + rewardOpenIntervalNum
        result = 31 * result + showInfoFlow.hashCode()
        result = 31 * result + infoFlowOpenStartNum
        result = 31 * result + infoFlowOpenIntervalNum
        result = 31 * result + showAllScreen.hashCode()
        result = 31 * result + allScreenOpenStartNum
        result = 31 * result + allScreenOpenIntervalNum
        result = 31 * result + showContent.hashCode()
        result = 31 * result + contentOpenStartNum
        result = 31 * result + contentOpenIntervalNum
        result = 31 * result + showFloat.hashCode()
        // A null nested config contributes 0, which matches equals, where two nulls compare equal.
        result = 31 * result + (interstitialAdsConfig?.hashCode() ?: 0)
        result = 31 * result + (interstitialAdsConfigJsonStr?.hashCode() ?: 0)
        result = 31 * result + personalAdsOpen.hashCode()
        result = 31 * result + shakeAdsOpen.hashCode()
        return result
    }


}
