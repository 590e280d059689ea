package com.ralbenex.accountservices

import com.ralbenex.accountservices.proxy.PurchaseUtil

/**
 * Which pay and login modules this build holds. The pay channels follow the IPurchasePayProxy
 * implementations that are installed (channel id 1 Alipay, 2 WeChat, 3 wallet, 4 UnionPay,
 * 5 Google Pay); the other modules are off unless the app turns them on.
 */
class ModuleConfig {
    var hasAliPay = PurchaseUtil.hasChannel(1)
    var hasWechatPay = PurchaseUtil.hasChannel(2)
    var hasWallet = PurchaseUtil.hasChannel(3)
    var hasUnionPay = PurchaseUtil.hasChannel(4)
    var hasGooglePay = PurchaseUtil.hasChannel(5)

    /** Google billing in place of the mainland channels. */
    var isIapMode = false
    var isOverseas = false
    var hasSubscription = false
    var hasQuickLogin = false

    var h5GpModule = false
    var overseaGpModule = false
    var rokiModule = false
    var paypalGpModule = false
    var iosGpModule = false
    var gpModule = false
    var paypalModule = false
    var paypalUsdModule = false
    var stripeModule = false

    fun hasH5GpModule() = h5GpModule
    fun hasOverseaGpModule() = overseaGpModule
    fun hasRokiModule() = rokiModule
    fun hasPaypalGpModule() = paypalGpModule
    fun hasIosGpModule() = iosGpModule
    fun hasGpModule() = gpModule
    fun hasPaypalModule() = paypalModule
    fun hasPaypalUsdModule() = paypalUsdModule
    fun hasStripeModule() = stripeModule
}
