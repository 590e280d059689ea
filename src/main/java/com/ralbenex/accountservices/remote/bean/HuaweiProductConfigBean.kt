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

    override fun writeToParcel(p0: Parcel, p1: Int) {
        if (subPds == null) {
            p0.writeInt(0)
        } else {
            p0.writeInt(1)
            p0.writeInt(subPds.size)
            subPds.forEach {
                it.writeToParcel(p0, p1)
            }
        }

        if (prePds == null) {
            p0.writeInt(0)
        } else {
            p0.writeInt(1)
            p0.writeInt(prePds.size)
            prePds.forEach {
                it.writeToParcel(p0, p1)
            }
        }

    }
}
