/*
 * Response envelope whose data is a MemberData payload, null when absent.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep
import com.ralbenex.accountservices.moudle.v2.MemberData

@Keep
class MemStatusModel(var data: MemberData? = null) : BaseModel()
