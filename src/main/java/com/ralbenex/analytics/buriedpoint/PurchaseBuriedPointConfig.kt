/*
 * Groups an event ID, the six parameter keys and two flags that match PurchaseBuriedPoint's key
 * setters and its addChannel and addMem options.
 */
package com.ralbenex.analytics.buriedpoint

data class PurchaseBuriedPointConfig(
    val eventID: String,
    val KEY_SOURCE: String,
    val KEY_PRODUCT_CLICK: String,
    val KEY_PRODUCT: String,
    val KEY_ORDER_STATE: String,
    val KEY_PAY_STATE: String,
    val KEY_DETAIL: String,
    val isDaileAddChannel: Boolean,
    val isDaileAddMem: Boolean
)
