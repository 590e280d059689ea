/*
 * Source-only annotation for product-class codes, each a single bit: OVERSEA_GP is 1 shl 6 = 64,
 * PAYPAL_GP 32, MAINLAND_ROKI 16.
 */
package com.ralbenex.accountservices.proxy.req

@Retention(AnnotationRetention.SOURCE)
annotation class ProductsClass {
    companion object {
        const val OVERSEA_GP = 1 shl 6 // 国外GP
        const val PAYPAL_GP = 1 shl 5 // paypal GP
        const val MAINLAND_ROKI = 1 shl 4
        @Deprecated("")
        const val ALL_GP = 1 shl 1
        @Deprecated("")
        const val IOS_GP = 1 shl 2
    }
}
