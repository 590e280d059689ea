/*
 * Fans each ad-tracking event out to every IADTrackBuriedPoint registered in a list shared by all
 * instances through the companion object. Each event runs inside runSafely, so an exception is
 * printed and passed to AnalyticsHelp.reportError instead of reaching the caller. Because
 * runSafely wraps the whole loop, a throw from one channel also skips every channel after it in
 * the list.
 */
package com.ralbenex.analytics.buriedpoint

import com.ralbenex.analytics.AnalyticsHelp

class ADTrackBuriedPoint : IADTrackBuriedPoint {

    /**
     * 执行函数，避免抛出异常
     */
    fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsHelp.reportError(e)
        }
    }

    override fun login(userID: String) {
        runSafely {
            pointList.forEach {
                it.login(userID)
            }
        }
    }

    override fun logout() {
        runSafely {
            pointList.forEach {
                it.logout()
            }
        }
    }

    override fun onAppStart() {
        runSafely {
            pointList.forEach {
                it.onAppStart()
            }
        }
    }

    override fun trackPurchase(
        userID: String,
        orderID: String,
        productName: String,
        currencyAmount: String
    ) {
        runSafely {
            pointList.forEach {
                it.trackPurchase(userID, orderID, productName, currencyAmount)
            }
        }
    }

    override fun register(userID: String) {
        runSafely {
            pointList.forEach {
                it.register(userID)
            }
        }
    }


    companion object {

        /**
         * Channels stay registered for the process lifetime until clearPoints runs. Adding the
         * same point twice makes it receive each event twice.
         */
        private var pointList = mutableListOf<IADTrackBuriedPoint>()

        fun addPoint(point: IADTrackBuriedPoint) {
            pointList.add(point)
        }

        fun clearPoints() {
            pointList.clear()
        }
    }
}
