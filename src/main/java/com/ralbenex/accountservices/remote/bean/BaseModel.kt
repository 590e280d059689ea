/*
 * Base for responses carrying a text code and optional msg, both mutable and parcelable via
 * Parcelize.
 */
package com.ralbenex.accountservices.remote.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class BaseModel(var code: String = "", var msg: String? = null) : Parcelable {
    fun create() {

    }

    override fun describeContents() = 0

}
