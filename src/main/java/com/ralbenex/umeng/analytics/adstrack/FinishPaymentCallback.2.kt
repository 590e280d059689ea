package com.ralbenex.umeng.analytics.adstrack

private class FinishPaymentCallback(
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
