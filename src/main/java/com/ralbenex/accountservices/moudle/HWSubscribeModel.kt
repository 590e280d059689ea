/*
 * Wraps an optional HwSubscribeData in a parcelable BaseModel; generated equality and copy
 * consider only data.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class HWSubscribeModel(
    var data: HwSubscribeData? = null
): BaseModel(),Parcelable
