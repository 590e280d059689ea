/*
 * Value holder for two interstitial limits, 5 and 100 by default, compared and hashed by both
 * Ints.
 */
package com.belroro.ads

class InterstitialAdsConfig {
    var notLoadAfterSeveralTimesClose: Int = 5

    var loadProgram: Int = 100

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InterstitialAdsConfig) return false

        if (notLoadAfterSeveralTimesClose != other.notLoadAfterSeveralTimesClose) return false
        if (loadProgram != other.loadProgram) return false

        return true
    }

    override fun hashCode(): Int {
        // With the defaults the hash is 31 * 5 + 100 = 255; swapping the two values gives a
        // different hash.
        var result = notLoadAfterSeveralTimesClose
        result = 31 * result + loadProgram
        return result
    }

    override fun toString(): String {
        return "InterstitialAdsConfig(notLoadAfterSeveralTimesClose=$notLoadAfterSeveralTimesClose, loadProgram=$loadProgram)"
    }


}
