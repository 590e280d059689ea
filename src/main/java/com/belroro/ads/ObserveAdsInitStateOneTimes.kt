/*
 * Wraps an Observer of a BaseAds init-state LiveData: it forwards every value to delegate and
 * detaches itself after state -1 or 1. All three lateinit fields must be set before the first
 * value arrives.
 */
package com.belroro.ads

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

internal class ObserveAdsInitStateOneTimes(
  ) : Observer<Int> {

    lateinit var delegate: Observer<Int>
    lateinit var liveData: MutableLiveData<Int>
    lateinit var ads: AdsUtils.BaseAds

    override fun onChanged(initState: Int) {
        delegate.onChanged(initState)
        when (initState) {
            -1,
            1,
                -> {
                liveData.removeObserver(this)
                ads.initStateLiveData = null
            }

        }
    }
}
