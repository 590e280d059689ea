/*
 * Contract for a pluggable analytics back end that AnalyticsHelp loads. It is initialized once
 * with a context, creates points, and receives them back through releasePoint and submitPoint.
 */
package com.ralbenex.analytics

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.ralbenex.analytics.buriedpoint.BuriedPoint
import com.ralbenex.analytics.buriedpoint.PurchaseBuriedPoint

interface IAnalytics {
    fun init(context: Context)

    /**
     * 创建埋点
     */
    fun createBuriedPoint(eventID:String,lifecycleOwner: LifecycleOwner?): BuriedPoint

    /**
     * 创建充值埋点
     */
    fun createPurchasePoint(lifecycleOwner: LifecycleOwner?):PurchaseBuriedPoint

    fun reportError(e: Throwable)

    fun releasePoint(buriedPoint: BuriedPoint)

    fun submitPoint(buriedPoint: BuriedPoint)
}
