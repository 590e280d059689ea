package com.ralbenex.accountservices.proxy

import org.json.JSONObject

/**
 * The outcome of a purchase step: 1000 paid, 1001 cancelled, 1006 confirming, 2005 back from the
 * signing app (the result is not known yet), 1008 already a permanent member, -3 not logged in,
 * -4 login cancelled; the other codes are failures.
 */
sealed class PurchaseResult(val code: Int, val message: String?) {

    fun toJson(): String = JSONObject().put("code", code).put("message", message).toString()

    override fun toString(): String = toJson()

    class PurchaseSuccess(val data: PurchaseResultData? = null) : PurchaseResult(1000, "支付成功")
    class Cancel : PurchaseResult(1001, "支付已取消")
    class PurchaseFail : PurchaseResult(1002, "支付失败")
    class NotInstallAli : PurchaseResult(1003, "未安装支付宝")
    class FrequentOperations : PurchaseResult(1004, "操作过于频繁，请稍后再试")
    class PayInfoNull : PurchaseResult(1005, "支付信息为空")
    class Confirming : PurchaseResult(1006, "支付结果确认中")
    class OrdNull : PurchaseResult(1007, "订单为空")
    class AlreadyPermanentMemErr : PurchaseResult(1008, "您已是永久会员")
    class OrdNoNull : PurchaseResult(1009, "订单号为空")
    class TradeNoNull : PurchaseResult(1010, "交易号为空")
    class ConfirmingErrNull : PurchaseResult(1011, "支付结果确认失败")
    class SubGoBackApp : PurchaseResult(2005, "签约结果确认中")
    class NoLogin : PurchaseResult(-3, "请先登录")
    class CancelLogin : PurchaseResult(-4, "已取消登录")

    companion object {
        /** The message of a result written by toJson, or the text itself. */
        @JvmStatic
        fun messageOf(json: String?): String? {
            if (json == null) return null
            return try {
                JSONObject(json).optString("message")
            } catch (e: Exception) {
                json
            }
        }
    }
}
