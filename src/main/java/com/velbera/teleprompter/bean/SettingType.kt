/*
 * The five setting kinds a SettingItem can be tagged with.
 */
package com.velbera.teleprompter.bean

enum class SettingType {
    TEXT_SIZE,
    ASPECT_RATIO,
    PICTURE_FIT,
    TEXT_ALIGN,
    MIRROR_SETTINGS
}
