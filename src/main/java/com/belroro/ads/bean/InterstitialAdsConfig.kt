/*
 * Wraps an optional Chief; equality, hash and text all follow chief.
 */
package com.belroro.ads.bean

class InterstitialAdsConfig(var chief: Chief? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InterstitialAdsConfig) return false

        if (chief != other.chief) return false

        return true
    }

    override fun hashCode(): Int {
        // A null chief hashes to 0, so two empty wrappers are equal and share a hash.
        return chief?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "InterstitialAdsConfig(Chief=$chief)"
    }


}
