package com.ralbenex.commonbase.base.interfaces

import com.ralbenex.commonbase.base.dialog.LoadDialog

/**
 * A screen that shows the loading dialog and toasts for the code it hosts.
 */
interface OnLoadDialogToastOwner {
    fun showLoading(isShowMask: Boolean = true, delayTime: Long = 0)
    fun showLoadingTag(tag: String? = null, isShowMask: Boolean = true, delayTime: Long = 0)
    fun hideLoading()
    fun getLoadDialog(): LoadDialog
    fun showToast(msg: String)
}
