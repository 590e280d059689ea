/*
 * Source-only annotation for request-type codes; ONLY_INAPP (2) is the default requestType in
 * ProductInfoReq.
 */
package com.ralbenex.accountservices.proxy.req

@Retention(AnnotationRetention.SOURCE)
annotation class ProductType{
    companion object {
        const val ONLY_INAPP = 2
    }
}
