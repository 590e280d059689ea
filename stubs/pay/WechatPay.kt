// Stand-in for the WeChat Pay plug-in (the SDK's pay channel 2 behind IPurchasePayProxy, found
// through ServiceLoader): payment is not rebuilt here. An order is answered as if the user left
// WeChat's cashier unpaid (cancelled).
package pay

import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.proxy.IPurchasePayProxy
import com.ralbenex.accountservices.proxy.PurchaseCallbackV2
import com.ralbenex.accountservices.proxy.PurchaseResult
import com.ralbenex.accountservices.proxy.req.PurchaseReq

class WechatPay : IPurchasePayProxy {

    override fun pay(activity: ComponentActivity, purchaseReq: PurchaseReq, callback: PurchaseCallbackV2) {
        if (purchaseReq.orderDataV2 == null) {
            callback.onPurchase(PurchaseResult.OrdNull())
            return
        }
        callback.onPurchase(PurchaseResult.Cancel())
    }

    override fun getChannelId(): Int = 2
}
