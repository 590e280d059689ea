/*
 * Wraps an optional GetMobileData in a BaseModel subtype that can be parcelized.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
class GetMobileModel(
    var data: GetMobileData? = null
) : BaseModel(), Parcelable
