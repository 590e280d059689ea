/*
 * Mutable value holder for an interaction ad's type, size and target view group, with equality
 * over all four.
 */
package com.belroro.ads

import android.view.ViewGroup

class InteractionAdsConfig {
    @InteractionAdsType
    var type = 0
    var w = 0f
    var h = 0f
    var showViewGroup: ViewGroup? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractionAdsConfig) return false

        if (type != other.type) return false
        // Float.compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
        // equals consistent with Float.hashCode.
        if (w.compareTo(other.w) != 0) return false
        if (h.compareTo(other.h) != 0) return false
        if (showViewGroup != other.showViewGroup) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + w.hashCode()
        result = 31 * result + h.hashCode()
        result = 31 * result + (showViewGroup?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InteractionAdsConfig(type=$type, w=$w, h=$h, showViewGroup=$showViewGroup)"
    }

    /**
     * Source-only marker for type; it leaves no trace in the compiled class.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class InteractionAdsType {
        companion object
    }

}
