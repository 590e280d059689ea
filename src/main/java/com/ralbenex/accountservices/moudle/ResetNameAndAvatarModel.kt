/*
 * Response envelope whose data is a ResetNameAndAvatarData payload, null when absent.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep

@Keep
class ResetNameAndAvatarModel(var data: ResetNameAndAvatarData? = null) : BaseModel()
