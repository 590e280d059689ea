/*
 * Declares remotely supplied settings as read-only properties, several of them nullable, plus two
 * loaders that answer through callbacks.
 */
package com.ralbenex.accountservices.interfaces

/**
 * The remote config (sub-page config, app config, rating prompt), found through ServiceLoader.
 */
interface IRemoteConfig {
    val baseRoot: String?
    val hwSubPds: List<String>?
    val hwPrePds: List<String>?
    val hwAllPds: List<String>?
    val memAutoOpen: Int
    val loginBeforeMemPage: Boolean
    val uninstallMenuDiscount: String?
    val uninstallMenuDiscountPoint: Double?
    val uninstallMenuDiscountProductId: String?
    val isUninstallMenuDiscount: Boolean
    val isQueryAppConfig: Boolean
    val memBackBtnVisible: Boolean

    /**
     * init reports its outcome as a Boolean; initGoodReputation hands back a nullable String
     * instead.
     */
    fun init(appName: String, channelName: String, isDomestic: Boolean, callBack: (Boolean) -> Unit)

    fun initGoodReputation(appName: String, callBack: (String?) -> Unit)
}
