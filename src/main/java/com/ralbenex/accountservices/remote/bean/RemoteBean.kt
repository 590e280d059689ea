/*
 * Top-level remote response that wraps an optional inner payload and is Parcelable.
 */
package com.ralbenex.accountservices.remote.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RemoteBean(
    val data: InnerRemoteBean? = null,
) : BaseModel(), Parcelable
