/*
 * Holds process-wide remote configuration behind one RemoteConfigInitializer. init replaces that
 * initializer, fills it from a cache at once, then refreshes it from network requests on a
 * background coroutine. Getters read the initializer's current beans, so their values change when
 * those requests land. Before any config exists they fall back to null or fixed defaults.
 */
package com.ralbenex.accountservices.remote

import com.ralbenex.accountservices.remote.bean.AppConfigBean
import com.ralbenex.accountservices.remote.bean.HWPdsBean
import com.ralbenex.accountservices.remote.bean.UninstallMenuDiscountBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object RemoteConfig {
    private var initializer: RemoteConfigInitializer? = null
    private var hostClass: Class<*>? = null

    /**
     * Filled lazily by hwPrePds and hwSubPds. init does not clear them, so once set they keep the
     * first loaded ordering.
     */
    private var preProducts: List<String>? = null
    private var subProducts: List<String>? = null

    var goodReputation: String? = null
        private set

    val baseRoot get() = initializer?.remoteBean?.data?.baseRoot

    val appConfig: AppConfigBean? get() = initializer?.appConfigBean

    /**
     * 华为所有商品，包括pre商品及订阅商品，按sort排序
     * */
    var hwAllProducts: List<String>? = null
        get() {
            // Rebuilt on every read, so it follows the current config, and yields an empty list
            // rather than null when nothing is loaded. sortedBy is stable: with sub A(sort 1) and
            // pre B(sort 1), A stays first.
            val products = mutableListOf<HWPdsBean>()
            initializer?.remoteBean?.data?.memUIConfig?.huaweiProductConfig?.subPds?.let {
                products += it
            }
            initializer?.remoteBean?.data?.memUIConfig?.huaweiProductConfig?.prePds?.let {
                products += it
            }
            field = products
                .sortedBy { it.sort }
                .map { it.product_id!! }
            return field
        }

    /**
     * pre商品
     * */
    val hwPrePds: List<String>?
        get() {
            // A null result is not cached, so reads made before the config arrives try again on
            // the next read.
            if (preProducts == null) {
                preProducts = initializer?.remoteBean?.data?.memUIConfig?.huaweiProductConfig?.prePds
                    ?.sortedBy { it.sort }
                    ?.map { it.product_id!! }
            }
            return preProducts
        }

    /**
     * 订阅商品
     * */
    val hwSubPds: List<String>?
        get() {
            if (subProducts == null) {
                subProducts = initializer?.remoteBean?.data?.memUIConfig?.huaweiProductConfig?.subPds
                    ?.sortedBy { it.sort }
                    ?.map { it.product_id!! }
            }
            return subProducts
        }


    /**
     * 自动打开选项，未获取到配置时为 -1
     * */
    val memAutoOpen: Int get() = initializer?.remoteBean?.data?.memUIConfig?.autoOpen ?: -1

    val isLoginBeforeMemPage: Boolean get() = initializer?.remoteBean?.data?.memUIConfig?.loginBeforeMemPage ?: false

    val isMemBackBtnVisible: Boolean get() = initializer?.remoteBean?.data?.memUIConfig?.backBtnVisible ?: true

    /**
     * 删除主菜单优惠
     * */
    val uninstallMenuDiscountBean: UninstallMenuDiscountBean? get() = initializer?.appConfigBean?.data?.uninstallMenuDiscount

    fun init(appName: String, channelName: String, isDomestic: Boolean, callBack: (Boolean) -> Unit) {
        initializer = RemoteConfigInitializer()
        // Cached values become readable synchronously, before the requests below finish.
        initializer?.loadCachedConfig()
        GlobalScope.launch(Dispatchers.Default) {
            // Only the data request gets the remapped channel; the app-config request receives
            // channelName unchanged.
            val localChannel = if (channelName == "umeng") "qq" else channelName
            val dataRequest = initializer?.requestData(appName, localChannel)
            val region = if (isDomestic) "domestic" else "foreign"
            initializer?.requestAppConfig(appName, region, channelName, hostClass)
            // Runs on a Default-dispatcher thread after both requests finish. The flag reflects
            // only the data request and is false when the result or initializer is null.
            callBack.invoke(dataRequest ?: false)
        }
    }

    fun initGoodReputation(appName: String, callBack: (String?) -> Unit) {
        GlobalScope.launch(Dispatchers.Default) {
            // Uses whatever initializer exists; without a prior init this stores null and the
            // callback receives null.
            goodReputation = initializer?.requestGood(appName)
            callBack.invoke(goodReputation)
        }
    }
}
