/*
 * v2 response envelope whose data is BindData; getBindStatus returns it.
 */
package com.ralbenex.accountservices.moudle.v2

import androidx.annotation.Keep
import com.ralbenex.accountservices.moudle.BaseModel

@Keep
class BindModel(val data: BindData? = null) : BaseModel()
