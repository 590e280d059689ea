/*
 * Carries a payment amount, as a string, for vivo attribution.
 */
package com.ralbenex.umeng.analytics.adstrack

import androidx.annotation.Keep

@Keep
data class VivoAdsAttrExtParam(
    val payAmount:String
)
