package com.ralbenex.commonbase.base.interfaces

/**
 * A loading dialog: shown with or without a message and a dimming mask, optionally after a delay.
 */
interface ILoadDialog {
    fun showMessage(str: String?, delayTime: Long = 0)
    fun showMessageWithMask(str: String?, isShowMask: Boolean, delayTime: Long)
    fun showResWithMask(resId: Int, isShowMask: Boolean, delayTime: Long)
    fun showWithMask(isShowMask: Boolean, delayTime: Long)
    fun setCancellable(isCancelable: Boolean)
    fun hide()
    fun show()
}
