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
