/*
 * Mutable switches for ad-tracking channels, all off by default, plus an optional Huawei app ID.
 */
package com.ralbenex.analytics.adstrack

data class AdsTrackConfig(
    var openDouYing: Boolean = false,
    var openVivo: Boolean = false,
    var openOppo: Boolean = false,
    var openHuawei: Boolean = false,
    var huaweiAppID: String? = null
)
