/*
 * Reports activation, registration and purchase events for the stored OAID to the ads-tracking
 * service. Each event goes through runWithStoredUserId, which reads the stored id and skips the
 * event when there is none. It then goes through reportBean, which serialises a
 * VivoAdsAttrReportBean to JSON and posts it on an IO coroutine. Activation stops being sent once
 * one report succeeds: a success callback sets the vivo-active-report flag in MMKV, and onAppStart
 * checks that flag first.
 */
package com.ralbenex.umeng.analytics.adstrack

import com.ralbenex.accountservices.utils.AsLog
import com.ralbenex.analytics.buriedpoint.IADTrackBuriedPoint
import com.ralbenex.umeng.analytics.adstrack.datasource.AdsTrackMMKVDataMeter
import com.ralbenex.umeng.analytics.adstrack.net.ADSTrackService
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.awaitFirstOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class VivoAdsTrack : IADTrackBuriedPoint {
    override fun login(userID: String) {}
    /**
     * Reports launched in GlobalScope are not tied to any lifecycle and keep running after the
     * caller is gone.
     */
    private val scope: CoroutineScope = GlobalScope

    override fun trackPurchase(
        userID: String,
        orderID: String,
        productName: String,
        currencyAmount: String
    ) {
        // The userID, orderID and productName passed in are not used; only the amount reaches the
        // report.
        runWithStoredUserId(FinishPaymentBlock(currencyAmount, this))
    }

    override fun onAppStart() {
        // 上报过之后就不再上报了
        if (AdsTrackMMKVDataMeter.getMmkv().decodeBool("vivo-active-report")) {
            return
        }

        runWithStoredUserId { userId ->
            val attrData =
                VivoAdsAttrReportData(System.currentTimeMillis(), "ACTIVATION", userId)
            val data = VivoAdsAttrReportBean(listOf(attrData), AppUtils.getAppPackageName(), "app")

            // The flag is set only on success, so an activation report that fails or is never sent
            // is tried again on the next start.
            reportBean(data, { AdsTrackMMKVDataMeter.getMmkv().encode("vivo-active-report", true) })
        }
    }

    override fun register(userID: String) {
        runWithStoredUserId { userId ->
            // 创建上报用的数据结构
            val attrData =
                VivoAdsAttrReportData(System.currentTimeMillis(), "REGISTER", userId)
            val data = VivoAdsAttrReportBean(listOf(attrData), AppUtils.getAppPackageName(), "app")

            reportBean(data)
        }
    }

    override fun logout() {
    }

    fun runWithStoredUserId(block: (String) -> Unit) {
        // 获取存储的 oaid
        try {
            // With no stored id the block never runs and nothing is reported; exceptions from
            // reading the id or from the block are printed and swallowed.
            AdsTrackMMKVDataMeter.getOaid()?.let {
                block(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportBean(
        data: VivoAdsAttrReportBean,
        success: (() -> Unit)? = null,
        failure: (() -> Unit)? = null
    ) {
        // Returns at once; the callbacks run later on an IO thread, not on the caller's thread.
        scope.launch(Dispatchers.IO) {
            AsLog.logArray("reporting ", GsonUtils.toJson(data))

            try {
                val result = ADSTrackService.createApi()
                    .vivoAdsTrack(GsonUtils.toJson(data).toRequestBody("application/json".toMediaType()))
                    .awaitFirstOrNull()

                if (result == null || result.code != 200) {
                    failure?.invoke()
                } else {
                    success?.invoke()
                    AsLog.logArray("reporting success ", result.toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()

                failure?.invoke()
            }
        }
    }
}
