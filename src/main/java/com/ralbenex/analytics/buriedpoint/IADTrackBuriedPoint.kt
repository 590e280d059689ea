/*
 * Events each ad-tracking channel implements. ADTrackBuriedPoint forwards every call to all
 * registered channels.
 */
package com.ralbenex.analytics.buriedpoint

interface IADTrackBuriedPoint {
    fun trackPurchase(userID: String, orderID: String, productName: String, currencyAmount: String)
    fun register(userID: String)
    fun login(userID: String)
    fun logout()
    fun onAppStart()
}
