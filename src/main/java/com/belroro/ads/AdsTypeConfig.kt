/*
 * Mutable holder of string tags per vendor, plus an optional interstitial config and its raw JSON
 * text. equals, hashCode and toString cover all eleven properties. Two instances are equal only
 * when every tag, the nested config and the JSON string all match. The nested config is compared
 * by its own value equality.
 */
package com.belroro.ads

class AdsTypeConfig {
    /**
     * Each tag starts as a fixed string, and a property's name need not match its value: umeng
     * holds "gm" and google holds "play".
     */
    var xiaomi = "xiaomi"
    var oppo = "oppo"
    var hw = "hw"
    var vivo = "vivo"
    var flyme = "flyme"
    var umeng = "gm"
    var qq = "qq"
    var baidu = "baidu"
    var google = "play"
    /**
     * With no import, this is com.belroro.ads.InterstitialAdsConfig, not the type of the same name in
     * the bean package.
     */
    var interstitialAdsConfig: InterstitialAdsConfig? = null
    /**
     * Starts as an empty string, not null; equals treats "" and null as different values.
     */
    var interstitialAdsConfigJsonStr: String? = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdsTypeConfig) return false

        if (xiaomi != other.xiaomi) return false
        if (oppo != other.oppo) return false
        if (hw != other.hw) return false
        if (vivo != other.vivo) return false
        if (flyme != other.flyme) return false
        if (umeng != other.umeng) return false
        if (qq != other.qq) return false
        if (baidu != other.baidu) return false
        if (google != other.google) return false
        // Uses InterstitialAdsConfig.equals, which compares its two Ints by value rather than by
        // identity.
        if (interstitialAdsConfig != other.interstitialAdsConfig) return false
        if (interstitialAdsConfigJsonStr != other.interstitialAdsConfigJsonStr) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the properties in the same order equals checks them, using multiplier 31; a null
        // nested config or JSON string adds 0.
        var result = xiaomi.hashCode()
        result = 31 * result + oppo.hashCode()
        result = 31 * result + hw.hashCode()
        result = 31 * result + vivo.hashCode()
        result = 31 * result + flyme.hashCode()
        result = 31 * result + umeng.hashCode()
        result = 31 * result + qq.hashCode()
        result = 31 * result + baidu.hashCode()
        result = 31 * result + google.hashCode()
        result = 31 * result + (interstitialAdsConfig?.hashCode() ?: 0)
        result = 31 * result + (interstitialAdsConfigJsonStr?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdsTypeConfig(xiaomi=$xiaomi, oppo=$oppo, hw=$hw, vivo=$vivo, flyme=$flyme, umeng=$umeng, qq=$qq, baidu=$baidu, google=$google, interstitialAdsConfig=$interstitialAdsConfig, interstitialAdsConfigJsonStr=$interstitialAdsConfigJsonStr)"
    }
}
