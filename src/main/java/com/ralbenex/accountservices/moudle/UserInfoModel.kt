/*
 * Response envelope whose data is UserInfoData; each profile field is nullable and defaults to
 * null.
 */
package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep

@Keep
class UserInfoModel(var data: UserInfoData? = null) : BaseModel()

@Keep
data class UserInfoData(
    var userNo: String? = null,
    var userName: String? = null,
    var userAvatar: String? = null,
    var mobile: String? = null,
) : Data()
