/*
 * Returns true when called within 300 ms of the previous call; every call, fast or not, resets the
 * one shared timestamp.
 */
package com.ralbenex.accountservices.logic.util

object CheckFastClick {
    private var lastClickTime: Long = 0

    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeDifference = Math.abs(currentTime - lastClickTime)
        val isFast = timeDifference < 300
        lastClickTime = currentTime
        return isFast
    }
}
