/*
 * Source-only annotation whose constants are the pay-method codes that PurchaseReq.setPayMethod
 * accepts and purchaseClass maps.
 */
package com.ralbenex.accountservices.proxy.req

@Retention(AnnotationRetention.SOURCE)
annotation class PayMethod {
    companion object {
        const val IAP = 1
        const val PAYPAL = 3
        const val STRIPE = 4
        const val PAYPAL_USD = 5
        const val GP = 7
        const val APP = 8
        const val H5_GP = 9
    }
}
