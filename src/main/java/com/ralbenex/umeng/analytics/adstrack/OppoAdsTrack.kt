/*
 * Sends OPPO ad attribution events as JSON through ADSTrackService. Each event first reads the
 * stored OAID through runWithStoredUserId, which skips the event when no OAID is stored. The event
 * then hands an OppoAdsAttrReportData to report, which posts it on an IO coroutine and calls an
 * optional success or failure callback. Activation goes out only until one succeeds: an MMKV flag,
 * set only after a 200 response, stops later app starts from sending it again. Login and logout
 * send nothing.
 */
package com.ralbenex.umeng.analytics.adstrack

import com.ralbenex.accountservices.utils.AsLog
import com.ralbenex.analytics.buriedpoint.IADTrackBuriedPoint
import com.ralbenex.umeng.analytics.adstrack.datasource.AdsTrackMMKVDataMeter
import com.ralbenex.umeng.analytics.adstrack.net.ADSTrackService
import com.blankj.utilcode.util.GsonUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.awaitSingle

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class OppoAdsTrack : IADTrackBuriedPoint {
    /**
     * GlobalScope ties report coroutines to no screen or component lifetime, so they are never
     * cancelled with one.
     */
    private val scope: CoroutineScope = GlobalScope

    override fun onAppStart() {
        // Only report's success callback writes this flag, so a failed or skipped activation is
        // tried again on the next app start.
        val hasSuccessReported = AdsTrackMMKVDataMeter.getMmkv().decodeBool("oppo-active-report")
        if (hasSuccessReported) return

        runWithStoredUserId { userId ->
            val data = OppoAdsAttrReportData(
                dataType = 1,
                ouId = userId
            )
            report(data, success = {
                AdsTrackMMKVDataMeter.getMmkv().encode("oppo-active-report", true)
            })
        }

    }

    override fun login(userID: String) {

    }

    override fun logout() {

    }

    override fun register(userID: String) {

        // ouId is the stored OAID, not the userID argument; dataType 2 marks a registration.
        runWithStoredUserId { userId ->
            val data = OppoAdsAttrReportData(
                dataType = 2,
                ouId = userId
            )
            report(data)
        }

    }

    override fun trackPurchase(
        userID: String,
        orderID: String,
        productName: String,
        currencyAmount: String
    ) {
        // OppoFinishPaymentCallback is the (String) -> Unit block here, so it runs only when an
        // OAID is stored; it is built from the amount string and this tracker.
        runWithStoredUserId(OppoFinishPaymentCallback(currencyAmount, this))
    }

    fun runWithStoredUserId(block: (String) -> Unit) {
        try {
            // A null OAID returns without running the block. Exceptions the block throws
            // synchronously are caught below, while errors inside report's coroutine are handled
            // there.
            val userId = AdsTrackMMKVDataMeter.getOaid() ?: return
            block(userId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun report(
        oppoAdsAttrReportData: OppoAdsAttrReportData,
        success: (() -> Unit)? = null,
        failure: (() -> Unit)? = null
    ) {
        // Returns at once, so success and failure run on an IO dispatcher thread, not the
        // caller's.
        scope.launch(Dispatchers.IO) {
            try {
                val result = ADSTrackService.createApi()
                    .oppoAdsTrack(
                        GsonUtils.toJson(oppoAdsAttrReportData).toRequestBody("application/json".toMediaType())
                    ).awaitSingle()
                // Only a non-null result with code 200 counts as success, and success runs before
                // the log line. Any other outcome, including an exception from awaitSingle, calls
                // failure.
                if (result != null && result.code == 200) {
                    success?.invoke()
                    AsLog.logArray(
                        "reporting success ",
                        result.toString()
                    )
                } else {
                    failure?.invoke()
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                failure?.invoke()
            }
        }
    }
}
