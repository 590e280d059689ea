/*
 * Parcelable BaseModel wrapping a nullable list of OrderRecordData, null by default.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class OrderRecordModel(var data:List<OrderRecordData>?=null):BaseModel()
