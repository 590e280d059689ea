/*
 * v2 response envelope whose data is the product list, possibly null.
 */
package com.ralbenex.accountservices.moudle.v2

import androidx.annotation.Keep
import com.ralbenex.accountservices.moudle.BaseModel

@Keep
class ProductModel(val data: List<ProductDataV2>? = null) : BaseModel()
