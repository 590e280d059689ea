package com.ralbenex.accountservices.moudle

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A Huawei subscription's data; nothing reads its fields.
 */
@Keep
@Parcelize
class HwSubscribeData() : Data(), Parcelable
