/*
 * Name and float value pair that buildReportData serializes to JSON for actionParam.
 */
package com.ralbenex.umeng.analytics.adstrack

import androidx.annotation.Keep

@Keep
data class HuaweiAdsAttrExtParam(val name: String, val value: Float)
