/*
 * Starts purchases on a ComponentActivity and suspends until a result arrives. Each
 * oneTimePurchase overload either takes a ProductDataV2 or first fetches one by product id through
 * OrderServicesV2. It then builds a PurchaseReq on the IO dispatcher, choosing a price type from
 * the product type and a pay method from the module config, and hands it to purchase, which
 * forwards it to PurchaseManager.startPurchase. The callback resumes the suspended call with the
 * result or with null. When the purchase reports error code -3, loginForPurchase runs a login flow
 * through the activity's result registry and returns a Deferred that completes with whether login
 * succeeded.
 */
package com.ralbenex.accountservices.logic.purchase

import android.content.Intent
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.quick.QuickLoginAct
import com.ralbenex.accountservices.logic.registerLoginLauncher
import com.ralbenex.accountservices.manager.purchase.PurchaseManager
import com.ralbenex.accountservices.moudle.v2.OrderData
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.accountservices.proxy.PurchaseCallbackV2
import com.ralbenex.accountservices.proxy.PurchaseResult
import com.ralbenex.accountservices.proxy.req.ProductInfoReq
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import com.ralbenex.accountservices.servicesV2.OrderServicesV2
import com.ralbenex.accountservices.utils.AsLog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PurchaseKit {


    /**
     * 是否同时开启了支付宝和微信支付，此时需要指定支付方式
     * @return true 需要指定支付方式  false 不需要
     */
    @JvmStatic
    fun hasPayChannels(): Boolean {
        // Only the combination counts: with just one of the two enabled, the pay method is picked
        // automatically during request building, so this returns false and payMethod 0 is
        // accepted.
        return AccountConfig.instance.moduleConfig.run { hasAliPay && hasWechatPay }
    }


    /**
     * Returns at once with a Deferred that is completed only from the activity result callbacks
     * below, so callers must await it until the launched screen reports back.
     */
    @JvmStatic
    fun loginForPurchase(activity: ComponentActivity): Deferred<Boolean> {
        val loginDeferred = CompletableDeferred<Boolean>()


        // The quick-login screen is used when overseas login is both enabled and configured, or
        // when quick login is both enabled and configured; otherwise the standard launcher from
        // registerLoginLauncher handles login.
        if ((AccountConfig.instance.loginConfig.isOverseasLoginEnabled && AccountConfig.instance.moduleConfig.isOverseas)
            || (AccountConfig.instance.loginConfig.isQuickLoginEnabled && AccountConfig.instance.moduleConfig.hasQuickLogin)
        ) {
            // 888：登录成功，889：需要绑定手机号
            QuickLoginAct.getQuickActivityResultLauncher(activity, activity, activityResultRegistry = activity.activityResultRegistry) {
                if (it.resultCode == 888) {
                    loginDeferred.complete(true)
                } else if (it.resultCode == 889){
                    //            手机号绑定
                    var bindPhoneLaunch: ActivityResultLauncher<Intent>? = null

                    // Registered on the activity's registry under a fixed key only after the
                    // quick-login screen asks for phone binding, and launched immediately after
                    // registration.
                    bindPhoneLaunch = activity.activityResultRegistry.register(
                        "activity_rq#bind_phone",
                        ActivityResultContracts.StartActivityForResult()
                    ) {
                        // Binding counts as success only with result code 888; any other code,
                        // including a cancelled screen, completes the Deferred with false.
                        if (it.resultCode == 888) {
                            loginDeferred.complete(true)
                        } else {
                            loginDeferred.complete(false)
                        }
                        // The launcher removes itself once its result arrives, so a later binding
                        // request can register again under the same key.
                        bindPhoneLaunch?.unregister()
                        bindPhoneLaunch = null
                    }

                    bindPhoneLaunch?.launch(Intent(activity, AccountConfig.instance.bindPhoneConfig.activityClass))
                } else {
                    loginDeferred.complete(false)
                }
            }
            return loginDeferred
        } else {

            activity.registerLoginLauncher(
                activity,
                activityResultRegistry = activity.activityResultRegistry
            ) {

                if (it.resultCode == 888) {
                    loginDeferred.complete(true)

                } else {
                    loginDeferred.complete(false)
                }
            }
        }
        return loginDeferred
    }

    /**
     * 获取商品信息
     */
    @JvmStatic
    suspend fun obtainProductInfo(req: ProductInfoReq) =
        PurchaseManager.obtainProductInfo(req)


    /**
     * 一次性发起支付
     * @param activity 发起支付的 Activity 和 Fragment 生命周期相同的[ComponentActivity]
     * @param productDataV2  [ProductDataV2] 的数据
     * @return [PurchaseResult] 当支付成功的时候 返回的有支付结果信息。
     */
    @JvmStatic
    suspend fun oneTimePurchase(activity: ComponentActivity, productDataV2: ProductDataV2, payMethod:Int):PurchaseResult? {

        // Rejects the call before any other work when both Alipay and WeChat Pay are enabled and
        // no method was chosen; the user sees a toast and the result is null.
        if(hasPayChannels() && payMethod == 0){
            Toast.makeText(AccountConfig.instance.context,"请设置支付方式",Toast.LENGTH_SHORT).show()
            return null
        }

         // A null result from this block, produced only by the unchosen-method branch, ends the
         // purchase with null without ever calling purchase.
         val req = withContext(Dispatchers.IO) {

            val config = AccountConfig.instance.moduleConfig

            val r = PurchaseReq()
            r.setShowLoadDialog(true)
            r.setShowToast(true)
            r.setProductDataV2(productDataV2)
            // The product id is set only when pid is present, and it is converted to its string
            // form.
            productDataV2.pid?.let { r.setProductId("$it") }
            // The name joins subject and title with a hyphen, for example subject "VIP" and title
            // "Month" give "VIP-Month".
            r.setProductName("${productDataV2.subject}-${productDataV2.title}")
            r.setProductPrice(productDataV2.price)
            // Maps product type to price type: 1001 and 1002 give 0, 1201 gives 1, 1101 gives 2,
            // and any other type falls back to 0.
            r.setPriceType(when (productDataV2.productType) {
                1001 -> {
                    0
                }

                1002 -> {
                    0

                }

                1201 -> {
                    1
                }

                1101 -> {
                    2
                }

                else -> {
                    0
                }
            })
            productDataV2.payType?.let { r.setPayType(it) }


            when {
                // Branches are tested top to bottom and the first match wins. For example, with
                // both a wallet and Alipay configured, method 3 is chosen because hasWallet is
                // tested before the Alipay checks. IAP mode overrides everything, and if nothing
                // matches, the pay method stays unset.
                config.isIapMode -> {
                    r.setPayMethod(9)
                }

                config.isOverseas -> {

                    // Overseas product types 1101 and 1001 always use 7; other types use 10 when
                    // subscriptions are configured, else 7. For example, type 1201 with
                    // hasSubscription gives 10.
                    if (productDataV2.productType == 1101
                        || productDataV2.productType == 1001
                    ) {
                        r.setPayMethod(7)
                    }else{
                        if (config.hasSubscription) {
                            r.setPayMethod(10)
                        }else{
                            r.setPayMethod(7)
                        }
                    }

                }
                config.hasWallet -> {
                    r.setPayMethod(3)
                }

                // A product whose own payType is 12 gets method 8 only when IAP mode, overseas
                // mode and the wallet did not match first.
                productDataV2.payType == 12 ->{
                    r.setPayMethod(8)
                }

                config.hasAliPay && config.hasWechatPay -> {

                    if(payMethod == 0){
                        AsLog.logText("no choose method")
                        return@withContext null
                    }

                    // This is the only branch where the caller's payMethod is used; in every other
                    // branch the argument is ignored.
                    r.setPayMethod(payMethod)
                }

                config.hasUnionPay -> {
                    r.setPayMethod(4)
                }

                config.hasGooglePay -> {
                    r.setPayMethod(5)
                }

                config.hasAliPay -> {
                    r.setPayMethod(1)
                }

                config.hasWechatPay -> {
                    r.setPayMethod(2)
                }
                else -> {

                }
            }
             r
        }?:return null

        // The coroutine resumes only from onPurchase or onError; onOrderData and onPurchaseError
        // never resume it.
        return suspendCoroutine { continuation ->
            purchase(activity, req, object : PurchaseCallbackV2 {
                override fun onOrderData(orderData: OrderData) {

                }

                override fun onPurchase(purchaseResult: PurchaseResult) {

                    AsLog.logText("purchaseResult $purchaseResult")

                    when (purchaseResult.code) {

                        // Code 1000 is the only code that yields a non-null result to the caller.
                        1000 -> {
                            continuation.resume(purchaseResult)
                        }

                        // These codes return without resuming, so the caller stays suspended until
                        // a later callback resumes it.
                        1006, 2005 -> {
                            return
                        }

                        else -> {
                            continuation.resume(null)
                        }


                    }
                }

                // Does not resume the coroutine. For code -3 it hands the Deferred from
                // loginForPurchase back to the caller of this hook, and other codes fall through
                // to the interface's default handling.
                override suspend fun onPurchaseError(code: Int, errorMsg: String?): Any? {

                    AsLog.logMessage("onPlaceOrderError need login")
                    when (code) {

                        -3 -> {
                            // 需要登录的情况
                            return loginForPurchase(activity)

                        }

                        else -> {
                            return super.onPurchaseError(code,errorMsg)
                        }
                    }

                }

                // Code -3 is left to the login flow started from onPurchaseError and does not
                // resume; every other error resumes with null.
                override fun onError(code: Int, errorMsg: String) {
                    AsLog.logMessage("onPlaceOrderError code $code errorMsg $errorMsg")
                    when (code) {

                        -3 -> {

                            // 需要登录的情况
                            return

                        }

                        else -> {
                            continuation.resume(null)
                        }
                    }

                }

            })
        }
    }

    /**
     * 按照产品id查询产品信息并发起支付
     */
    @JvmStatic
    suspend fun oneTimePurchase(activity: ComponentActivity, productId:String, payMethod:Int):PurchaseResult? {

        // Follows the same flow as the ProductDataV2 overload, but looks up the product first, so
        // a missing method is rejected before the network call.
        if(hasPayChannels() && payMethod == 0){
            Toast.makeText(AccountConfig.instance.context,"请设置支付方式",Toast.LENGTH_SHORT).show()
            return null
        }

        // On a failed lookup, or when the response or its data is null, the purchase ends with
        // null; only the first entry of data is used.
        val model = OrderServicesV2.getProductsByIds(productId)
        val productDataV2 = if (model.isSuccess) {

            model.getOrNull()?.data?.get(0)
        } else {

            null
        }?: return null

        if(hasPayChannels() && payMethod == 0){
            Toast.makeText(AccountConfig.instance.context,"请设置支付方式",Toast.LENGTH_SHORT).show()
            return null
        }

        // Builds the request by the same price-type and first-match pay-method rules as the other
        // overload, and payMethod is again used only in the dual Alipay and WeChat Pay branch.
        val req = withContext(Dispatchers.IO) {

            val config = AccountConfig.instance.moduleConfig

            val r = PurchaseReq()
            r.setShowLoadDialog(true)
            r.setShowToast(true)
            r.setProductDataV2(productDataV2)
            productDataV2.pid?.let { r.setProductId("$it") }
            r.setProductName("${productDataV2.subject}-${productDataV2.title}")
            r.setProductPrice(productDataV2.price)
            r.setPriceType(when (productDataV2.productType) {
                1001 -> {
                    0
                }

                1002 -> {
                    0

                }

                1201 -> {
                    1
                }

                1101 -> {
                    2
                }

                else -> {
                    0
                }
            })

            productDataV2.payType?.let { r.setPayType(it) }


            when {
                config.isIapMode -> {
                    r.setPayMethod(9)
                }

                config.isOverseas -> {
                    if (productDataV2.productType == 1101
                        || productDataV2.productType == 1001
                    ) {
                        r.setPayMethod(7)
                    }else{
                        if (config.hasSubscription) {
                            r.setPayMethod(10)
                        }else{
                            r.setPayMethod(7)
                        }
                    }

                }
                config.hasWallet -> {
                    r.setPayMethod(3)
                }

                productDataV2.payType == 12 ->{
                    r.setPayMethod(8)
                }

                config.hasAliPay && config.hasWechatPay -> {

                    if(payMethod == 0){

                        AsLog.logText("no choose method")
                        return@withContext null
                    }

                    r.setPayMethod(payMethod)

                }

                config.hasUnionPay -> {
                    r.setPayMethod(4)
                }

                config.hasGooglePay -> {
                    r.setPayMethod(5)
                }

                config.hasAliPay -> {
                    r.setPayMethod(1)
                }

                config.hasWechatPay -> {
                    r.setPayMethod(2)
                }
            }

            r
        }?:return null

        // Result handling mirrors the other overload: 1000 resumes with the result, 1006 and 2005
        // keep waiting, -3 starts login through onPurchaseError, and other outcomes resume with
        // null.
        return suspendCoroutine { continuation ->
            purchase(activity, req, object : PurchaseCallbackV2 {
                override fun onOrderData(orderData: OrderData) {
                }

                override fun onPurchase(purchaseResult: PurchaseResult) {
                    AsLog.logText("purchaseResult $purchaseResult")

                    when (purchaseResult.code) {

                        1000 -> {
                            continuation.resume(purchaseResult)
                        }

                        1006, 2005 -> {
                            return
                        }

                        else -> {

                            continuation.resume(null)
                        }
                    }
                }

                override suspend fun onPurchaseError(code: Int, errorMsg: String?): Any? {
                    AsLog.logMessage("onPlaceOrderError need login")
                    when (code) {

                        -3 -> {
                            // 需要登录的情况
                            return loginForPurchase(activity)

                        }

                        else -> {
                            return super.onPurchaseError(code,errorMsg)
                        }
                    }
                }

                override fun onError(code: Int, errorMsg: String) {
                    AsLog.logMessage("onPlaceOrderError code $code errorMsg $errorMsg")
                    when (code) {

                        -3 -> {
                            // 需要登录的情况
                            return

                        }

                        else -> {
                            continuation.resume(null)
                        }
                    }
                }
            })
        }
    }

    /**
     * Forwards unchanged to PurchaseManager.startPurchase; oneTimePurchase builds the request
     * itself and wraps this call in a suspending one.
     */
    @JvmStatic
    fun purchase(
        activity: ComponentActivity, purchaseReq: PurchaseReq,
        callback: PurchaseCallbackV2
    ){
        PurchaseManager.startPurchase(activity, purchaseReq, callback)
    }


}
