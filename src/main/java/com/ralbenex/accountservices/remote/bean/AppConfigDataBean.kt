/*
 * Holds two nested config sections, both defaulting to null. The class is open, so subclasses can
 * be used as AppConfig's type parameter.
 */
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

}
