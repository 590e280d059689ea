/*
 * Adapter that lets any AdsUtils.BaseAds act as this type by passing calls through to delegate.
 */
package com.belroro.ads

import android.content.Context
import android.widget.FrameLayout
import androidx.activity.ComponentActivity

/**
 * Forwards every call to delegate. Any call before delegate is set throws
 * UninitializedPropertyAccessException, including getAdType().
 */
open class BaseAdsWrapper : AdsUtils.BaseAds(), AdsUtils.IAds {
    internal lateinit var delegate: AdsUtils.BaseAds
    override fun getAdType(): String = delegate.getAdType()

    /**
     * Passes this wrapper's own adsConfig, not the delegate's, into delegate.setup; checkConfig
     * itself is never called on the delegate.
     */
    override fun checkConfig(context: Context) {
        delegate.setup(context, adsConfig)
    }

    override fun isSdkReady(): Boolean {
        return delegate.isSdkReady()
    }

    override fun preload() {
        delegate.preload()
    }

    override fun showBanner(
        activity: ComponentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: AdsUtils.BannerAdsListener?
    ) {
        delegate.showBanner(activity, mExpressContainer, bannerAdsListener)
    }

}
