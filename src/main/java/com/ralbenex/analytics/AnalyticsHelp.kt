/*
 * Holds the one active IAnalytics back end and hands out event points from it. initAnalytics must
 * run first. Until then, or when no implementation is found, getBuriedPoint returns an empty point
 * and getPurchaseBuriedPoint a default one, so callers never receive null. reportError is the path
 * through which point classes report their own caught exceptions.
 */
package com.ralbenex.analytics

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.ralbenex.accountservices.utils.AsLog
import com.ralbenex.analytics.buriedpoint.ADTrackBuriedPoint
import com.ralbenex.analytics.buriedpoint.BuriedPoint
import com.ralbenex.analytics.buriedpoint.PurchaseBuriedPoint
import java.util.ServiceLoader

object AnalyticsHelp {

    var analytics: IAnalytics? = null

    /**
     * Each call returns a new instance, but all instances share the same static list of channels.
     */
    @JvmStatic
    fun createTrackPoint(): ADTrackBuriedPoint {
        return ADTrackBuriedPoint()
    }

    @JvmStatic
    fun getBuriedPoint(eventID: String, lifecycleOwner: LifecycleOwner?): BuriedPoint{
        return analytics?.createBuriedPoint(eventID, lifecycleOwner) ?: BuriedPoint.createEmpty()
    }

    @JvmStatic
    fun getPurchaseBuriedPoint(lifecycleOwner: LifecycleOwner?): PurchaseBuriedPoint{
        return analytics?.createPurchasePoint(lifecycleOwner) ?: PurchaseBuriedPoint.createDefault()
    }

    /**
     * An exception thrown by the back end is swallowed here, so reporting from runSafely can never
     * throw again.
     */
    fun reportError(e: Throwable){
        try {
            analytics?.reportError(e)
        } catch (ignored: Exception) {
        }

    }

    fun initAnalytics(context: Context){
        // Every implementation found is initialized in turn. Each one overwrites analytics, so the
        // last one iterated stays active.
        val iterable = ServiceLoader.load(IAnalytics::class.java, AnalyticsHelp::class.java.classLoader)
        iterable.forEach { implementation ->
            AsLog.logMessage("init analytics:" + implementation.javaClass.simpleName)
            implementation.init(context)
            analytics = implementation
        }
    }
}
