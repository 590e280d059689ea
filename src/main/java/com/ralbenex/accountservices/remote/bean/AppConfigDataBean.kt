package com.ralbenex.accountservices.remote.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
open class AppConfigDataBean(
    val uninstallMenuDiscount: UninstallMenuDiscountBean? = null,
    val tripleScreenConfig: TripleScreenConfig? = null
) :
    Parcelable {


    override fun describeContents() = 0

    override fun writeToParcel(p0: Parcel, p1: Int) {
        if (uninstallMenuDiscount == null) {
            p0.writeInt(0)
        } else {
            p0.writeInt(1)
            uninstallMenuDiscount.writeToParcel(p0, p1)
        }

        if (tripleScreenConfig == null) {
            p0.writeInt(0)
        } else {
            p0.writeInt(1)
            tripleScreenConfig.writeToParcel(p0, p1)
        }
    }
}
