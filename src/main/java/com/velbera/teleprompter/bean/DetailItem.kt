/*
 * One selectable detail entry; its view kind defaults to CHOICE and its icon is optional.
 */
package com.velbera.teleprompter.bean

data class DetailItem(
    val value: String,
    var isSelected: Boolean,
    val type: DetailViewType = DetailViewType.CHOICE,
    val iconResId: Int? = null
)
