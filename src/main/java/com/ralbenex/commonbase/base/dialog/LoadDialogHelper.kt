/*
 * Runs ILoadDialog show, hide and cancellable calls on the main thread. Each method calls the
 * dialog directly when already on that thread and otherwise posts the same call through
 * activity.runOnUiThread. The show methods return early for a finishing activity, and exceptions
 * thrown synchronously are printed rather than propagated.
 */
package com.ralbenex.commonbase.base.dialog

import android.app.Activity
import android.os.Looper
import com.ralbenex.commonbase.base.interfaces.ILoadDialog

object LoadDialogHelper {
    /**
     * A thread without a Looper gets null from myLooper, so it counts as not main.
     */
    fun isMainThread() = Looper.getMainLooper() == Looper.myLooper()

    fun setCancellableSafe(activity: Activity, loadDialog: ILoadDialog, isCancelable: Boolean) {
        if (isMainThread()) {
            loadDialog.setCancellable(isCancelable)
            return
        }
        activity.runOnUiThread { loadDialog.setCancellable(isCancelable) }
    }

    fun showResDialog(
        activity: Activity,
        loadDialog: ILoadDialog,
        tagId: Int,
        isShowMask: Boolean,
        delayTime: Long
    ) {
        if (activity.isFinishing) return
        try {
            if (isMainThread()) {
                loadDialog.showResWithMask(tagId, isShowMask, delayTime)
                return
            }
            activity.runOnUiThread { loadDialog.showResWithMask(tagId, isShowMask, delayTime) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showMessageDialog(
        activity: Activity,
        loadDialog: ILoadDialog,
        tag: String?,
        isShowMask: Boolean,
        delayTime: Long
    ) {
        if (activity.isFinishing) return
        try {
            if (isMainThread()) {
                loadDialog.showMessageWithMask(tag, isShowMask, delayTime)
                return
            }
            activity.runOnUiThread { loadDialog.showMessageWithMask(tag, isShowMask, delayTime) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showWithMaskDialog(
        activity: Activity,
        loadDialog: ILoadDialog,
        isShowMask: Boolean,
        delayTime: Long
    ) {
        if (activity.isFinishing) return
        try {
            if (isMainThread()) {
                loadDialog.showWithMask(isShowMask, delayTime)
                return
            }
            activity.runOnUiThread { loadDialog.showWithMask(isShowMask, delayTime) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * There is no isFinishing check here, so hiding still happens on a finishing activity;
     * afterwards the dialog is made cancellable again, so the next show starts cancellable unless
     * a caller changes it.
     */
    fun hideDialog(activity: Activity, loadDialog: ILoadDialog) {
        try {
            if (isMainThread()) {
                loadDialog.hide()
                setCancellableSafe(activity, loadDialog, true)
                return
            }
            activity.runOnUiThread {
                loadDialog.hide()
                // This already runs on the main thread, so setCancellableSafe calls the dialog
                // directly.
                setCancellableSafe(activity, loadDialog, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
