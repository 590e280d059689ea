package com.ralbenex.accountservices.moudle.v2

import androidx.annotation.Keep
import com.ralbenex.accountservices.moudle.BaseModel

/**
 * data.code identifies the QR login session.
 */
@Keep
class QrCodeModel(val data: QrCodeData? = null) : BaseModel()

@Keep
data class QrCodeData(var code: String? = null)
