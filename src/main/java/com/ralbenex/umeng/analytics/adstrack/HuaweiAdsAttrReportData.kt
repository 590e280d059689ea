/*
 * Request body posted to the Huawei tracking endpoint; Gson uses these property names as JSON
 * keys.
 */
package com.ralbenex.umeng.analytics.adstrack

import androidx.annotation.Keep

@Keep
data class HuaweiAdsAttrReportData(
    val action_type: Int,
    val oaid: String,
    val app_id: String,
    val actionParam: String? = null,
)
