/*
 * Response wrapper with an untyped data payload; unlike the other wrappers, it has no Parcelize
 * annotation.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep

@Keep
class RegisterModel(
    var data: Any? = null
)  : BaseModel()
