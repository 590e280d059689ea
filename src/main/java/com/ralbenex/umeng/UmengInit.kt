/*
 * Registers as an IInit service through AutoService and does its real work after the user agrees
 * to the privacy terms. needAgreePrivacyInit rebuilds the ad-tracker list in ADTrackBuriedPoint
 * from the ads-track config and the channel. It then makes sure an OAID is stored before app start
 * is reported. Both init overloads only log.
 */
package com.ralbenex.umeng

import android.app.Activity
import android.app.Application
import android.content.Context

import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.interfaces.IInit
import com.ralbenex.accountservices.utils.AsLog
import com.ralbenex.analytics.AnalyticsHelp
import com.ralbenex.analytics.buriedpoint.ADTrackBuriedPoint
import com.ralbenex.umeng.analytics.UMAndDouYinADTrackBuriedPoint
import com.ralbenex.umeng.analytics.adstrack.HuaweiAdsTrack
import com.ralbenex.umeng.analytics.adstrack.OppoAdsTrack
import com.ralbenex.umeng.analytics.adstrack.VivoAdsTrack
import com.ralbenex.umeng.analytics.adstrack.datasource.AdsTrackMMKVDataMeter
import com.google.auto.service.AutoService
import com.umeng.commonsdk.UMConfigure

@AutoService(IInit::class)
class UmengInit : IInit {
    companion object{
        /**
         * Stores the OAID in the ads-track store and the account store, then reports app start. A
         * null value makes the !! throw; the catch swallows it, so nothing is stored or reported.
         */
        private fun saveOaid(oaid: String?) {
            try {
                AdsTrackMMKVDataMeter.setOaid(oaid!!);
                AccountDataMeter.saveOaid(oaid);
                AnalyticsHelp.createTrackPoint().onAppStart();
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
    }
    override fun init(context: Context) {
        AsLog.logMessage("UmengInit: init")
    }

    override fun needAgreePrivacyInit(application: Application?) {
        AsLog.logMessage("UmengInit: needAgreePrivacyInit application")
        try {
            val adsTrackConfig = AccountConfig.getInstance().getAnalyticsConfig().getAdsTrackConfig();
            if (adsTrackConfig != null) {
                // The list is cleared before trackers are added, so each call builds it from the
                // current config alone.
                ADTrackBuriedPoint.clearPoints();
                if (adsTrackConfig.openOppo && AccountConfig.getInstance().getChannelInfo().isOppoChannel() ) {
                    ADTrackBuriedPoint.addPoint(OppoAdsTrack());
                }
                if (adsTrackConfig.openVivo && AccountConfig.getInstance().getChannelInfo().isVivoChannel()) {
                    ADTrackBuriedPoint.addPoint(VivoAdsTrack());
                }
                // Huawei needs its flag, a non-blank app ID and a Huawei channel, and the ID check
                // is what lets the !! below hold. Douyin depends only on its flag, with no channel
                // check.
                if (adsTrackConfig.openHuawei && !adsTrackConfig.huaweiAppID.isNullOrBlank() && AccountConfig.getInstance().getChannelInfo().isHuaweiChannel()) {
                    ADTrackBuriedPoint.addPoint(HuaweiAdsTrack(adsTrackConfig.huaweiAppID!!));
                }
                if (adsTrackConfig.openDouYing) {
                    ADTrackBuriedPoint.addPoint(UMAndDouYinADTrackBuriedPoint());
                }
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        if (application != null) {
            try {
                // With no stored OAID, this method returns early and leaves the report to
                // UMConfigure's callback, which saves the value and then calls onAppStart.
                // Otherwise onAppStart is called here directly. A null application skips both.
                if (AccountDataMeter.getOaid().isNullOrEmpty()) {
                    UMConfigure.getOaid(application) { oaid ->
                        oaid.let { saveOaid(it) }
                    }
                    return;
                }
                AnalyticsHelp.createTrackPoint().onAppStart();
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun init(activity: Activity) {
        AsLog.logMessage("UmengInit: init activity")

    }

}
