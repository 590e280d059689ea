/*
 * Base fragment for a splash ad screen. onCreateView inflates a fixed layout, fills the logo, name
 * and description from adsConfig and stores the key views, then hands the layout to the subclass
 * through setupViews. adsConfig must be set before the view is created. A failure during setup is
 * reported through listener.onAdFailed, and the layout is still returned. The first onResume arms
 * onPause to report the ad as shown.
 */
package com.belroro.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment

/**
 * 启动页广告 Fragment
 */
abstract class BaseSplashAdsFragment : Fragment() {
    /**
     * Forwards both callbacks to delegate, which must be assigned before either one is called.
     */
    open class SplashAdsListenerWrapper : AdsUtils.SplashAdsListener {
        override fun onAdShown() {
            delegate.onAdShown()
        }

        /**
         * Spreads the received array back out as varargs, so the delegate sees the same arguments.
         */
        override fun onAdFailed(vararg error: Any?) {
            delegate.onAdFailed(*error)
        }

        internal lateinit var delegate: AdsUtils.SplashAdsListener
    }

    lateinit var adsConfig: ADSConfig
    lateinit var rootContainer: ViewGroup
    lateinit var logoArea: View
    lateinit var closeArea: View
    lateinit var adTitle: TextView
    var listener: AdsUtils.SplashAdsListener? = null
    override fun onPause() {
        super.onPause()
        // Runs only after at least one onResume. resumed is never cleared in this class, so every
        // later pause reports onAdShown again.
        if (resumed) {
            listener?.onAdShown()
        }
    }

    var resumed = false
    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val layout: View = inflater.inflate(R.layout.fragment_splash_ads, container, false)
        try {
            logoArea = layout.findViewById<View>(R.id.logo_area)!!
            // Full screen sets the guideline percent to 1.0, the far end of its axis, and hides
            // the guideline together with the logo area.
            if (adsConfig.isFullScreen) {
                val guideline = layout.findViewById<View>(R.id.guideline)
                (guideline as Guideline).setGuidelinePercent(1.0f)
                guideline.setVisibility(View.GONE)
                logoArea.setVisibility(View.GONE)
            }
            val adsSplashLogoImg = layout.findViewById<ImageView>(R.id.logo_img)!!
            adsSplashLogoImg.setImageResource(adsConfig.logoRes)
            layout.findViewById<TextView>(R.id.app_name)!!.setText(adsConfig.appName)
            layout.findViewById<TextView>(R.id.app_desc)!!.setText(adsConfig.appDesc)
            rootContainer = layout.findViewById<ViewGroup>(R.id.root_container)!!
            logoArea = layout.findViewById<View>(R.id.logo_area)!!
            closeArea = layout.findViewById<View>(R.id.close_area)!!
            adTitle = layout.findViewById<TextView>(R.id.ad_title)!!
            setupViews(layout)
        } catch (e: Exception) {
            listener?.onAdFailed("e init " + if (e.message == null) "" else e.message)
            AdsUtils.log("showOSAd onCreateView error: " + if (e.message == null) "" else e.message)
            e.printStackTrace()
        }
        return layout
    }

    abstract fun setupViews(rootLayout: View)

}
