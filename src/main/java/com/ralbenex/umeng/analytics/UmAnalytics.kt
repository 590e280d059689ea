/*
 * A Umeng analytics backend registered through AutoService. It creates buried points backed by
 * pooled parameter maps and string builders, and sends a point's parameters to MobclickAgent on
 * release. On submit, it returns the map and builder to their pools. Each pool keeps at most three
 * spares and creates new objects when empty. Because submitPoint clears the map, releasePoint must
 * run first or the parameters are lost.
 */
package com.ralbenex.umeng.analytics

import android.content.Context
import androidx.core.util.Pools
import androidx.lifecycle.LifecycleOwner

import com.ralbenex.accountservices.utils.AsLog
import com.ralbenex.analytics.IAnalytics
import com.ralbenex.analytics.buriedpoint.BuriedPoint
import com.ralbenex.analytics.buriedpoint.PurchaseBuriedPoint
import com.google.auto.service.AutoService
import com.umeng.analytics.MobclickAgent
import com.umeng.umcrash.UMCrash

@AutoService(IAnalytics::class)
class UmAnalytics : IAnalytics {
    /**
     * Set by init; events released before init pass a null context to MobclickAgent.
     */
    private var context: Context? = null
    private val mapPool = Pools.SynchronizedPool<HashMap<String, String>>(3)
    private val builderPool = Pools.SynchronizedPool<StringBuilder>(3)
    override fun init(context: Context) {
        this.context = context
        AsLog.logMessage("UmAnalytics init")

    }

    override fun createPurchasePoint(lifecycleOwner: LifecycleOwner?): PurchaseBuriedPoint {
        return PurchaseBuriedPoint(lifecycleOwner, this, "", acquireMap(), acquireBuilder())
    }

    override fun reportError(e: Throwable) {
        try {
            UMCrash.generateCustomLog(e,"Crash");
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun submitPoint(buriedPoint: BuriedPoint) {
        buriedPoint.params?.let {
            recycleMap(it)
        }
        buriedPoint.builder?.let {
            recycleBuilder(it)
        }
    }

    override fun createBuriedPoint(eventID: String, lifecycleOwner: LifecycleOwner?): BuriedPoint {
        return BuriedPoint(lifecycleOwner, this, eventID, acquireMap(), acquireBuilder())
    }

    override fun releasePoint(buriedPoint: BuriedPoint) {
        try {
            // An event with no parameters is not reported at all, not even by its ID.
            if (null != buriedPoint.params && buriedPoint.params!!.isNotEmpty()) {
                AsLog.logInfoWithTag("UMAnalytics: ", "事件ID ${buriedPoint.eventId}  ======>${buriedPoint.params}")
                MobclickAgent.onEventObject(context, buriedPoint.eventId, buriedPoint.params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun acquireMap(): HashMap<String, String> {
        return mapPool.acquire() ?: HashMap()
    }

    /**
     * Clearing before pooling gives the next point an empty map. When three maps are already held,
     * this one is dropped. Releasing a map already in the pool throws, and the exception is caught
     * and printed.
     */
    fun recycleMap(map: HashMap<String, String>) {
        try {
            map.clear()
            mapPool.release(map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun acquireBuilder(): StringBuilder {
        return builderPool.acquire() ?: StringBuilder()
    }

    fun recycleBuilder(sb: StringBuilder) {
        try {
            sb.clear()
            builderPool.release(sb)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
