/*
 * Response wrapper over BaseModel carrying an optional, parcelable PayOrderData payload.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class PayOrderModel(
    var data: PayOrderData? = null,
) : BaseModel()
