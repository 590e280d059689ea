/*
 * Holds an app ID and one nullable ad unit ID per ad format in a mutable data class, for passing
 * around as a single configuration.
 */
package com.belroro.ads

data class ABChildAdsConfig(
    var appId: String?,
    var splashId: String?,
    var bannerId: String?,
    var insertId: String?,
    var nativeId: String?,
    var fullId: String?,
    var rewardId: String?,
    var expressId: String?
) {
    class Builder

    override fun toString(): String {
        // Replaces the generated string with custom labels such as APPID and SplashID.
        return "ABChildAdsConfig(APPID=$appId, SplashID=$splashId, BannerID=$bannerId, InsertID=$insertId, NativeID=$nativeId, FullID=$fullId, RewardID=$rewardId, ExpressID=$expressId)"
    }
}
