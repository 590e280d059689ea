/*
 * Reports Huawei ad attribution events. Each IADTrackBuriedPoint hook reads the stored OAID and
 * builds a HuaweiAdsAttrReportData from an action type and the app id. It then posts that data as
 * JSON from an IO coroutine. Outcomes reach callers only through optional success and failure
 * lambdas, which run on that background thread. onAppStart uses a persisted flag to choose between
 * action types 1 and 2.
 */
package com.ralbenex.umeng.analytics.adstrack

import android.util.Log
import com.ralbenex.accountservices.utils.AsLog
import com.ralbenex.analytics.buriedpoint.IADTrackBuriedPoint
import com.ralbenex.umeng.analytics.adstrack.datasource.AdsTrackMMKVDataMeter
import com.ralbenex.umeng.analytics.adstrack.net.ADSTrackService
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.awaitFirstOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class HuaweiAdsTrack(private val huaweiAppId:String): IADTrackBuriedPoint {

    /**
     * Reports launched here are not tied to any lifecycle, so they keep running after the caller
     * is gone.
     */
    private val scope: CoroutineScope = GlobalScope
    override fun onAppStart() {
        val key = "huawei-active-report"
        withCachedValue {
            // The flag is written only after a successful type-1 report, so a failed first
            // activation is sent as type 1 again on the next start.
            if (AdsTrackMMKVDataMeter.getMmkv().decodeBool(key)){
                report(buildReportData(it,2))
            }else {
                // first activation: remember it once the report went through
                report(buildReportData(it, 1), success = {
                    AdsTrackMMKVDataMeter.getMmkv().encode(key, true)
                }, failure = {})
            }
        }
    }

    override fun login(userID: String) = Unit


    override fun register(userID: String) {
        val key = "hw-register-report"
        withCachedValue {
            report(buildReportData(it, 7), success = {
                AdsTrackMMKVDataMeter.getMmkv().encode(key, true)
            })
        }

    }

    override fun trackPurchase(userID: String, orderID: String, productName: String, currencyAmount: String) {
        withCachedValue {
            val reportData = buildReportData(it, 18)
            report(reportData)
        }
    }

    override fun logout() = Unit

    /**
     * A null actionParam stays null; otherwise the list is embedded as a JSON string inside the
     * body, not as a nested array.
     */
    fun buildReportData(oaid:String,action_type:Int,actionParam:List<HuaweiAdsAttrExtParam>?=null):HuaweiAdsAttrReportData{
        return HuaweiAdsAttrReportData(
            action_type,
            oaid,
            huaweiAppId,
            actionParam?.let { GsonUtils.toJson(it) }
        )
    }

    // Runs block with the stored OAID; does nothing when none is stored.
    fun withCachedValue(block:(String)->Unit){
        // Exceptions from reading the OAID, or thrown synchronously by block, are printed and
        // swallowed.
        try {
            val oaid = AdsTrackMMKVDataMeter.getOaid()
            oaid?.let(block)
        } catch (e:Exception){
            e.printStackTrace()
        }

    }

    internal fun report(hwAdsAttrReportBean:HuaweiAdsAttrReportData,success:(() -> Unit)?=null,failure:(() -> Unit)?=null){
        scope.launch(Dispatchers.IO) {
            try {

                val api = ADSTrackService.createApi()
                val json = GsonUtils.toJson(hwAdsAttrReportBean)
                val body = json.toRequestBody("application/json".toMediaType())
                val result = api.huaweiAdsTrack(body).awaitFirstOrNull()
                // A null result from an empty stream, or any code other than 200, counts as
                // failure.
                if (result?.code == 200) {
                    success?.invoke()
                    AsLog.logArray("reporting success ", result.toString())
                } else failure?.invoke()
            } catch (e:Exception){
                // Network or parsing errors also end in failure; nothing is rethrown to the
                // caller.
                Log.e("xj_test", "reporting: ",e )
                e.printStackTrace()
                failure?.invoke()
            }
        }
    }
}
