/*
 * Holds the JSON body for one OPPO attribution report. The defaults describe an activation keyed
 * by OAID. The package name is read from the running app each time an instance is built.
 */
package com.ralbenex.umeng.analytics.adstrack

import androidx.annotation.Keep

import com.blankj.utilcode.util.AppUtils

@Keep
data class OppoAdsAttrReportData(
    /**
     * 包名
     */
    val pkg:String=AppUtils.getAppPackageName(),

    /**
     * 数据类型：1：激活，2：注册，7：支付完成
     */
    var dataType:Int = 1,

    /**
     * 渠道
     */
    var channel:Int = 1,

    /**
     * 设备唯一标识
     */
    var imei:String = "",

    /**
     * 采用OAID的方式上报埋点数据
     */
    var ouId:String = "",

    /**
     * 支付类型
     */
    var type:Int=2,
    /**
     * 支付金额，以分为单位的整数
     */
    var payAmount:Long = 0,

    /**
     * 归因类型
     */
    var ascribeType:Int = 1,


    /**
     * 广告id
     */
    var adId:Long = 0


)
