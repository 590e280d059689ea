package com.ralbenex.accountservices.moudle

import androidx.annotation.Keep

@Keep
class CheckAppInfoModel(var data: CheckAppInfoData? = null) : BaseModel()

/**
 * isUpdate is 1 when a newer version is published; updateDesc is a JSON array of lines.
 */
@Keep
class CheckAppInfoData(
    private val isUpdate: Int = 0,
    var lastVersion: String? = null,
    var updateUrl: String? = null,
    var forceUpdate: Int = 0,
    var updateDesc: String? = null,
) : Data() {
    fun isUpdate() = isUpdate
}
