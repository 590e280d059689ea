/*
 * Function objects that, once handed an id, send one payment report: the Huawei variant goes
 * through HuaweiAdsTrack as action type 4, and the Oppo variant goes through OppoAdsTrack as data
 * type 7.
 */
package com.ralbenex.umeng.analytics.adstrack

private class FinishPaymentCallback(
    private val track: HuaweiAdsTrack,
    private val currencyAmount: String
) : (String) -> Unit {
    override fun invoke(oaid: String) {
        val reportData =
            track.buildReportData(oaid, 4, listOf(HuaweiAdsAttrExtParam("付费金额", currencyAmount.toFloat())))
        track.report(reportData)
    }
}

internal class OppoFinishPaymentCallback(
    val currencyAmount: String,
    val track: OppoAdsTrack
): (String) -> Unit {
    override fun invoke(userId: String) {
        // Yuan string to whole cents, rounded: "12.5" gives 1250, "0.29" gives 29. Non-numeric
        // text throws NumberFormatException.
        val data = OppoAdsAttrReportData(
            dataType = 7,
            ouId = userId,
            payAmount = Math.round(currencyAmount.toDouble() * 100)
        )
        track.report(data)
    }
}
