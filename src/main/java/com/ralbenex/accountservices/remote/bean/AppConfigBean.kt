/*
 * Same shape as AppConfig but fixed to AppConfigDataBean data, with code and msg from BaseModel1.
 */
package com.ralbenex.accountservices.remote.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AppConfigBean(val data: AppConfigDataBean? = null) : BaseModel1(),
    Parcelable {


}
