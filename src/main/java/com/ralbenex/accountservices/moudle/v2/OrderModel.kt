/*
 * v2 response envelope whose data is the created OrderData.
 */
package com.ralbenex.accountservices.moudle.v2

import androidx.annotation.Keep
import com.ralbenex.accountservices.moudle.BaseModel

@Keep
class OrderModel(val data: OrderData? = null) : BaseModel()
