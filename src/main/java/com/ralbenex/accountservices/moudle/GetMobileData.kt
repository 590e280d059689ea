/*
 * Carries one nullable mobile string, defaulting to null, in a parcelable Data subtype.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class GetMobileData(
    var mobile: String? = null
) : Data(), Parcelable
