package com.belroro.ads

import androidx.annotation.DrawableRes

/**
 * What the app hands to an ad provider through BaseAds.setup: the branding that the splash page
 * shows beside the ad, and whether the ad takes the whole screen.
 */
data class ADSConfig(
    var isFullScreen: Boolean = false,
    @DrawableRes var logoRes: Int = 0,
    var appName: CharSequence? = null,
    var appDesc: CharSequence? = null,
)
