/*
 * Concrete listener wrapper; its delegate must be set before any callback.
 */
package com.belroro.ads

class DefaultSplashAdsListener : BaseSplashAdsFragment.SplashAdsListenerWrapper()
