/*
 * Runs once to copy the ad container's laid-out height onto its banner view, then unregisters
 * itself from that container's tree observer. bannerView must be assigned before the first
 * callback.
 */
package com.belroro.ads

import android.view.ViewTreeObserver

class AdBannerViewLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {

    lateinit var bannerView: AdBannerView

    override fun onGlobalLayout() {
        AdsUtils.log(
            "addOnGlobalLayoutListener-  " + bannerView.getHeight() + " 当前view高度" + bannerView.adsFrameLayout.height + "  ad高度"
                    + bannerView.adsFrameLayout.getChildAt(0)?.height
        )
        if (bannerView.getHeight() != bannerView.adsFrameLayout.height) {
            bannerView.layoutParams.height = bannerView.adsFrameLayout.height
            bannerView.requestLayout()
        }
        bannerView.adsFrameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this)
    }

}
