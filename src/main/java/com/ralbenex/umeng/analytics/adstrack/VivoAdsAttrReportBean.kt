/*
 * Batches vivo report records with a package name; srcType defaults to "app".
 */
package com.ralbenex.umeng.analytics.adstrack

import androidx.annotation.Keep

@Keep
data class VivoAdsAttrReportBean(
    val dataList: List<VivoAdsAttrReportData>,
    val pkgName: String,
    val srcType: String = "app"
)
