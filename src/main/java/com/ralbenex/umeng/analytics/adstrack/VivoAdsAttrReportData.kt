/*
 * Holds one conversion record inside a report bean; userIdType defaults to OAID and extParam can
 * be left out.
 */
package com.ralbenex.umeng.analytics.adstrack

import androidx.annotation.Keep

@Keep
data class VivoAdsAttrReportData(

    // 关联时间 十三位毫秒时间
    val cvTime: Long,
    // 数据类型，业务方自定义
    val cvType: String,
    val userId: String,
    val userIdType: String = "OAID",
    // 自定义扩展参数 可以为空
    val extParam: VivoAdsAttrExtParam? = null,

    )
