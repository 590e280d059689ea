// Stand-in for an ad network's SDK (none can be had here): the provider that AdsUtils picks from
// adsMap by the config's adsType. Its banner is a plain view put into the given container.
package com.belroro.ads.standin

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.belroro.ads.AdsTypeConfig
import com.belroro.ads.AdsUtils

class StandInAds : AdsUtils.BaseAds() {

    override fun getAdType(): String = AdsTypeConfig().umeng

    override fun showBanner(
        activity: ComponentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: AdsUtils.BannerAdsListener?
    ) {
        if (activity.isFinishing) {
            bannerAdsListener?.onError("activity is finishing")
            return
        }
        val banner = TextView(activity).apply {
            text = "AD"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9))
        }
        val height = (50 * activity.resources.displayMetrics.density).toInt()
        mExpressContainer.removeAllViews()
        mExpressContainer.addView(banner, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height))
    }
}
