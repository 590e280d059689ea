/*
 * Response envelope with an untyped data payload, left as Gson parses it.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep

@Keep
class BindAuthModel(var data: Any? = null) : BaseModel()
