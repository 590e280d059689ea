package com.ralbenex.umeng.analytics.adstrack

private class FinishPaymentCallback(
    private val track: HuaweiAdsTrack,
    private val currencyAmount: String
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Type 4 carries the amount as a float; non-numeric text throws.
        val reportData =
            track.buildReportData(it, 4, listOf(HuaweiAdsAttrExtParam("付费金额", currencyAmount.toFloat())))
        track.report(reportData)
    }
}

internal class OppoFinishPaymentCallback(
    val currencyAmount: String,
    val track: OppoAdsTrack
): (String) -> Unit {
    override fun invoke(userId: String) {
        // Yuan string to whole cents, truncated: "12.5" gives 1250, "0.29" gives 28. Non-numeric
        // text throws NumberFormatException.
        val data = OppoAdsAttrReportData(
            dataType = 7,
            ouId = userId,
            payAmount = (currencyAmount.toDouble() * 100).toInt().toLong()
        )
        track.report(data)
    }
}
