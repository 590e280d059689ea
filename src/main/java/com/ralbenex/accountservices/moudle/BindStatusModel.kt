/*
 * Response envelope whose data is the BindData flags and bound mobile.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep
import com.ralbenex.accountservices.moudle.v2.BindData

@Keep
class BindStatusModel(var data: BindData? = null) : BaseModel()
