/*
 * Source-only marker annotation whose companion holds the four unit suffixes, em, px, dp and sp,
 * that a font size value may end with.
 */
package com.ralbenex.commonbase.utils

@Retention(AnnotationRetention.SOURCE)
internal annotation class ASFTextUnit {
    companion object {
        const val EM: String = "em" // 1倍于当前TextView文字大小的相对单位
        const val PX: String = "px" // 直接像素
        const val DP: String = "dp" // 与屏幕物理尺寸、分辨率无关的自适应单位
        const val SP: String = "sp" // 依据屏幕分辨率而改变大小的自适应单位
    }
}
