/*
 * Turns a purchase into one report: called with a stored user id, it builds a PAY record and a
 * PAY_ONETIME record that carries the amount, then hands both to the tracker in a single bean.
 */
package com.ralbenex.umeng.analytics.adstrack

import com.blankj.utilcode.util.AppUtils

internal class FinishPaymentBlock(
    private val currencyAmount: String,
    private val track: VivoAdsTrack
) : (String) -> Unit {

    override fun invoke(userId: String) {
        val pay = VivoAdsAttrReportData(System.currentTimeMillis(), "PAY", userId)

        // The amount is sent as whole hundredths, rounded, so "19.9" becomes 1990. A non-numeric
        // amount throws NumberFormatException.
        val payOnetime = VivoAdsAttrReportData(
            System.currentTimeMillis(), "PAY_ONETIME", userId,
            extParam = VivoAdsAttrExtParam(Math.round(currencyAmount.toDouble() * 100).toString())
        )

        val data = VivoAdsAttrReportBean(listOf(pay, payOnetime), AppUtils.getAppPackageName(), "app")

        // Sent with no success or failure callbacks, so nothing here reacts when the send fails.
        track.reportBean(data)
    }
}
