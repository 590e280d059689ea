/*
 * Wraps an optional PayOrderData in a parcelable BaseModel; as a plain class it gets no generated
 * copy.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
class HWOrderModel(
    var data: PayOrderData? = null
): BaseModel(), Parcelable
