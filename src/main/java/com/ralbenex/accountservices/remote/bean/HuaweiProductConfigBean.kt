/*
 * Groups two nullable, mutable lists of HWPdsBean, subPds and prePds; either list may be null, so
 * callers must check before use.
 */
package com.ralbenex.accountservices.remote.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class HuaweiProductConfigBean(
    val subPds: MutableList<HWPdsBean>?,
    val prePds: MutableList<HWPdsBean>?
) :
    Parcelable {
    override fun describeContents() = 0

}
