/*
 * Exposes the RemoteConfig singleton through IRemoteConfig and is registered with AutoService so
 * ServiceLoader can find it. Every member only forwards to RemoteConfig, so this class holds no
 * state and its values track that object.
 */
package com.ralbenex.accountservices.remote

import com.ralbenex.accountservices.interfaces.IRemoteConfig
import com.google.auto.service.AutoService

@AutoService(IRemoteConfig::class)
class RemoteConfigImpl : IRemoteConfig {
    override val baseRoot: String? get() = RemoteConfig.baseRoot

    override val hwSubPds: List<String>? get() = RemoteConfig.hwSubPds

    override val hwPrePds: List<String>? get() = RemoteConfig.hwPrePds

    /**
     * Rebuilt on each read; an empty list rather than null when no config is loaded.
     */
    override val hwAllPds: List<String>? get() = RemoteConfig.hwAllProducts

    override val memAutoOpen: Int get() = RemoteConfig.memAutoOpen

    override val loginBeforeMemPage: Boolean get() = RemoteConfig.isLoginBeforeMemPage

    override val uninstallMenuDiscount: String? get() = RemoteConfig.uninstallMenuDiscountBean?.discount

    override val uninstallMenuDiscountPoint: Double? get() = RemoteConfig.uninstallMenuDiscountBean?.discountPoint

    override val uninstallMenuDiscountProductId: String? get() = RemoteConfig.uninstallMenuDiscountBean?.discountProductId

    /**
     * True whenever the bean exists, even if its discount fields are null.
     */
    override val isUninstallMenuDiscount: Boolean get() = RemoteConfig.uninstallMenuDiscountBean != null

    /**
     * True once an app config is present, from the cache or the background request.
     */
    override val isQueryAppConfig: Boolean get() = RemoteConfig.appConfig != null

    override fun init(appName: String, channelName: String, isDomestic: Boolean, callBack: (Boolean) -> Unit) {
        RemoteConfig.init(appName, channelName, isDomestic, callBack)
    }

    override fun initGoodReputation(appName: String, callBack: (String?) -> Unit) {
        RemoteConfig.initGoodReputation(appName, callBack)
    }

    override val memBackBtnVisible: Boolean get() = RemoteConfig.isMemBackBtnVisible
}
