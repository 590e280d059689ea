/*
 * Response envelope carrying an untyped data value alongside code and msg.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep

@Keep
class BindPhoneModel(var data: Any? = null) : BaseModel()
