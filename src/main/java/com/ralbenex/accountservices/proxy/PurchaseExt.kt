package com.ralbenex.accountservices.proxy

import android.widget.Toast
import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.BasePurchase
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import com.ralbenex.commonbase.base.act.BaseActivity

/**
 * Shows the purchase is running (the loading dialog when the request asks for it), and the
 * confirming status when given.
 */
fun BasePurchase.showStatus(activity: ComponentActivity, purchaseReq: PurchaseReq, showConfirmingStatus: String? = null) {
    if (purchaseReq.showLoadDialog) {
        (activity as? BaseActivity)?.showLoading()
    }
    if (showConfirmingStatus != null) {
        reportResult(activity, purchaseReq, showConfirmingStatus)
    }
}

/**
 * Tells the user a result (toJson of a PurchaseResult, or a message) when the request asks for it.
 */
fun BasePurchase.reportResult(activity: ComponentActivity, purchaseReq: PurchaseReq, result: String) {
    if (purchaseReq.showToast) {
        activity.runOnUiThread {
            Toast.makeText(activity, PurchaseResult.messageOf(result), Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Ends what showStatus started.
 */
fun BasePurchase.finishPurchase(activity: ComponentActivity, purchaseReq: PurchaseReq) {
    if (purchaseReq.showLoadDialog) {
        (activity as? BaseActivity)?.hideLoading()
    }
}
