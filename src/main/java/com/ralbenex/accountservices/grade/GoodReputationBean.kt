/*
 * A mutable holder of rating-prompt settings with defaults (open false, probability 100). @Keep
 * stops shrinking tools from renaming or removing its fields, which reflective serialisers rely
 * on.
 */
package com.ralbenex.accountservices.grade

import androidx.annotation.Keep

@Keep
data class GoodReputationBean(
    var functionStartNum: Int = 2,
    var timeOn: Long = 50L,
    var open: Boolean = false,
    var probability: Int = 100,
    var popUpTiming: Boolean = false,
    var popUpTimingPlan: String = "",
    var popUpTimingCount: Int = 0,
    var thatLaterClicks: Boolean = false,
    var thatLaterClicksPlan: String = "",
    var thatLaterClicksCount: Int = 0
)
