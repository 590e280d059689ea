/*
 * Hand-written Parcelable pairing a product id with a sort value, both nullable strings.
 */
package com.ralbenex.accountservices.remote.bean

import android.os.Parcel
import android.os.Parcelable

@Deprecated("")
class PrePdsBean(val product_id: String?, val sort: String?) : Parcelable {

    /**
     * Reads the two strings in the order writeToParcel writes them; changing the order on either
     * side would swap the fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(product_id)
        parcel.writeString(sort)
    }

    /**
     * The platform looks up this object by the name CREATOR when rebuilding the class from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PrePdsBean> {
        override fun createFromParcel(parcel: Parcel): PrePdsBean {
            return PrePdsBean(parcel)
        }

        override fun newArray(size: Int): Array<PrePdsBean?> {
            return arrayOfNulls(size)
        }
    }
}
