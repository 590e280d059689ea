/*
 * Reads and writes the OAID string in its own MMKV instance with ID "ads_track", and exposes that
 * instance for other keys.
 */
package com.ralbenex.umeng.analytics.adstrack.datasource

import com.tencent.mmkv.MMKV

object AdsTrackMMKVDataMeter {
    private val mmkv: MMKV = MMKV.mmkvWithID("ads_track")

    fun getOaid(): String? {
        return mmkv.decodeString("oaid")
    }

    fun setOaid(oaid: String) {
        mmkv.encode("oaid", oaid)
    }

    fun getMmkv(): MMKV {
        return mmkv
    }

}
