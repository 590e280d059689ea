/*
 * Parcelable pair of a product_id and sort string, both nullable; @Keep stops shrinking from
 * renaming its fields.
 */
package com.ralbenex.accountservices.remote.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class HWPdsBean(val product_id: String?, val sort: String?) : Parcelable {

    override fun describeContents() = 0


}
