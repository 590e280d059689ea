package com.ralbenex.accountservices.proxy.req

/**
 * Source-retained marker of a request's price type: 0 consumable, 1 one-time, 2 subscription.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PriceType
