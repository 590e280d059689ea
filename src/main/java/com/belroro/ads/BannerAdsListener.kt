package com.belroro.ads

/**
 * Class form of AdsUtils.BannerAdsListener, for callers that extend it.
 */
open class BannerAdsListener : AdsUtils.BannerAdsListener
