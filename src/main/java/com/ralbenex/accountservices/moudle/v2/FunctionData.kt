/*
 * Holds the remaining-use count as a Parcelable; the count is required and cannot be null.
 */
package com.ralbenex.accountservices.moudle.v2

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FunctionData(
    var residue: Int, //剩余次数
) : Parcelable
