/*
 * Response wrapper over BaseModel carrying an optional, parcelable PayStatusData payload.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class PayStatusModel(
    var data: PayStatusData? = null,
) : BaseModel()
