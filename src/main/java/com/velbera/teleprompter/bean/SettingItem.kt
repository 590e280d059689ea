/*
 * Parcelable setting row with a SettingType, a drawable icon, a title and a mutable current value;
 * @Parcelize generates the parceling code.
 */
package com.velbera.teleprompter.bean

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SettingItem(
        val type: SettingType,
        @DrawableRes val iconResId: Int,
        val title: String,
        var currentValue: String
) : Parcelable
