/*
 * Gson-mapped server result with an integer code, -1 until set, and an optional message; toString
 * prints both.
 */
package com.ralbenex.umeng.analytics.adstrack.net

import androidx.annotation.Keep

@Keep
class OResult {
    var code: Int = -1
    var msg: String? = null

    override fun toString(): String {
        return "Result(code=$code, msg=$msg)"
    }

    companion object {
        const val SUCCESS: String = "200"
    }
}
