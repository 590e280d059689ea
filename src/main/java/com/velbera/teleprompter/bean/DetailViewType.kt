/*
 * The two view kinds a DetailItem can take: CHOICE or SWITCH.
 */
package com.velbera.teleprompter.bean

enum class DetailViewType {
    CHOICE,
    SWITCH
}
