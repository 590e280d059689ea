/*
 * Keeps the application as a static context and, on create, sets up storage and the account
 * config's member and agreement settings; it also offers static helpers. Work that must wait for
 * the user's agreement sits in initAfterAgreement: it reads the channel, registers one ads
 * provider, bumps a stored start count and pulls the remote ads config. That method relies on
 * onCreate having run first, both for the context and for MMKV.
 */
package com.velbera.teleprompter

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.belroro.ads.AdsUtils
import com.belroro.ads.standin.StandInAds
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.ui.mem.MemActivity
import com.ralbenex.accountservices.ui.mem.uninstall.UninstallMenuDiscountActivity
import com.ralbenex.analytics.AnalyticsHelp
import com.tencent.mmkv.MMKV
import com.velbera.teleprompter.utils.MMKVUtils2
import java.util.Locale

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // This is set before anything else so that getContext works for the rest of startup.
        // Before this point the lateinit field is unset and getContext throws.
        context = this
        MMKV.initialize(this)
        Utils.init(this)
        AccountConfig.getInstance().memConfig.apply { memActivity = MemActivity::class.java; uninstallDiscountMenuActivity = UninstallMenuDiscountActivity::class.java }
        // The agreement pages' party and contact: the app's name and the address Contact us copies.
        AccountConfig.getInstance().agreementInfo.apply { company = getAppName(this@App); email = getString(R.string.m) }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var context: Context

        @JvmStatic
        fun getContext(): Context = context

        @JvmStatic
        fun isChinese(): Boolean = Locale.getDefault().language.startsWith("zh")

        @JvmStatic
        fun getAppName(context: Context): String =
            context.applicationInfo.loadLabel(context.packageManager).toString()

        /** The distribution channel, from the manifest's meta-data "CHANNEL". */
        @JvmStatic
        fun getChannelNo(context: Context): String {
            val info = context.packageManager.getApplicationInfo(
                context.packageName, android.content.pm.PackageManager.GET_META_DATA
            )
            // Returns "official" when the manifest has no meta-data at all or has no CHANNEL key.
            return info.metaData?.getString("CHANNEL") ?: "official"
        }

        /** Starts what may only run once the user has agreed to the privacy policy. */
        @JvmStatic
        fun initAfterAgreement() {
            AnalyticsHelp.initAnalytics(context)
            AdsUtils.channel = getChannelNo(context)
            StandInAds().let { AdsUtils.adsMap[it.getAdType()] = it }
            AdsUtils.configReady = true
            // This start's number, kept across launches: the ads config's start and interval rules count by it.
            AdsUtils.initCount = MMKVUtils2.getUserStore().run { (decodeInt("initCount") + 1).also { encode("initCount", it) } }
            AdsUtils.pullRemoteConfig("teleprompter", AppUtils.getAppVersionName() ?: "", context = context)
        }

        @JvmStatic
        fun formatSize(size: Long): String = when {
            // Worked values: 1023 gives "1023B", 1536 gives "1.50KB" and 3145728 gives "3.00MB".
            // Locale.US keeps the dot as the decimal mark whatever the device language.
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> String.format(Locale.US, "%.2fKB", size / 1024.0)
            else -> String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024.0))
        }
    }
}
