/*
 * An analytics event that carries an ID, an optional parameter map and a scratch StringBuilder,
 * bound to an IAnalytics back end. Construction stores these values and, given a LifecycleOwner,
 * registers an observer that calls finish when the owner is destroyed. putParam joins values with
 * '&' and stores the result in the map under a key. release and finish hand the point back to the
 * back end. With no back end, map or builder, as in createEmpty, these calls do nothing and return
 * the same point for chaining.
 */
package com.ralbenex.analytics.buriedpoint

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbenex.analytics.AnalyticsHelp
import com.ralbenex.analytics.IAnalytics

open class BuriedPoint(
    lifecycleOwner: LifecycleOwner?,
    iAnalytics: IAnalytics?,
    eventID: String,
    map: HashMap<String, String>?,
    sb: StringBuilder?
) {

    var eventId: String=""
    private var analytics: IAnalytics?=null
    var params: HashMap<String, String>?=null
        private set
    var builder: StringBuilder?=null
        private set

    /**
     * This block runs after the property initializers above it, so the values set by initPoint are
     * not overwritten by their null defaults.
     */
    init {
        eventId = eventID
        runSafely {
            initPoint(lifecycleOwner, this, iAnalytics, map, sb)
        }
    }

    /**
     * Builds a detached point with no owner, back end, map or builder. createEmpty uses it.
     */
    constructor(eventID: String) : this(null, null, eventID, null, null)

    fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsHelp.reportError(e)
        }
    }

    private fun initPoint(owner: LifecycleOwner?, point: BuriedPoint, analytics: IAnalytics?, params: HashMap<String, String>?, builder: StringBuilder?) {
        owner?.let {
            it.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    point.finish()
                    // The observer removes itself after the first destroy, so finish runs at most
                    // once per registration.
                    it.lifecycle.removeObserver(this)
                }
            })
        }
        point.analytics = analytics
        point.params = params
        point.builder = builder
    }

    fun putParam(key: String, vararg msg: String): BuriedPoint {
        runSafely {
            appendParams(this, msg, key)
        }
        return this
    }

    /**
     * Errors from the back end are ignored here. The finally block always clears params and
     * builder, even when releasePoint fails.
     */
    fun release(): BuriedPoint {
        try {
            analytics?.releasePoint(this)
        }catch (ignored:Exception){
        }finally {
            try {
                params?.clear()
                builder?.clear()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        return this
    }

    /**
     * 结束数据收集
     */
    fun finish(): BuriedPoint {
        // releasePoint runs before submitPoint. Unlike release, this method neither catches
        // exceptions nor clears data, so a back-end error reaches the caller, including the
        // lifecycle callback.
        analytics?.releasePoint(this)
        analytics?.submitPoint(this)
        return this
    }


    companion object {

        fun createEmpty(): BuriedPoint {
            return BuriedPoint("")
        }

        /**
         * Works only when both builder and params exist. The builder is cleared first, so it holds
         * only this call's values. Example: msg ["a","b"] builds "a&b&", the trailing '&' is
         * removed, and params[key] becomes "a&b". With empty msg, "" is stored under the key.
         */
        private fun appendParams(point: BuriedPoint, msg: Array<out String>, key: String) {
            point.builder?.apply builder@{
                point.params?.apply params@{
                    this@builder.clear()
                    msg.forEach {
                        this@builder.append(it).append("&")
                    }
                    if (this@builder.startsWith("&")) {
                        this@builder.deleteCharAt(0)
                    }
                    if (this@builder.endsWith("&")) {
                        this@builder.deleteCharAt(this@builder.length - 1)
                    }
                    // The trims remove any '&' runs left at either end. Example: msg ["a&&"]
                    // builds "a&&&", deleteCharAt leaves "a&&", and the trim gives "a". Empty
                    // strings also drop out at the ends: ["", "b"] gives "b".
                    this@builder.toString().trimStart('&').trimEnd('&').apply {
                        this@params.put(key, this)
                    }
                }
            }
        }
    }
}
