/*
 * Parcelable payload carrying an optional user name and avatar string, both null by default.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ResetNameAndAvatarData(
    var userName:String?=null,
    var userAvatar:String?=null
):Data(),
    Parcelable
