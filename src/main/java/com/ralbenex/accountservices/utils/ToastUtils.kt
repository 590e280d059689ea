/*
 * Shows a centered toast and cancels the one shown before it, so only the latest message stays on
 * screen. showToast runs the work directly on the main thread, and from any other thread posts it
 * to the main looper. Any failure while building or showing a toast is silently ignored.
 */
package com.ralbenex.accountservices.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast

object ToastUtils {
    /**
     * Keeps the last toast shown so the next call can cancel it. It stays uninitialized until the
     * first toast is built.
     */
    private lateinit var toast: Toast

    private var handler: Handler? = null

    @JvmStatic
    fun showToast(context: Context?, msg: String?, duration: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            displayToast(context, msg, duration)
        } else {
            // The main-thread handler is created on the first off-main call and reused after that.
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            handler?.post(Runnable {  showToastDirect(context, msg, duration) })
        }
    }

    private fun showToastDirect(context: Context?, msg: String?, duration: Int) {
        displayToast(context, msg, duration)
    }

    fun displayToast(context: Context?, msg: String?, duration: Int) {
        try {
            if (this::toast.isInitialized){
                this.toast.cancel()
            }
            // A new toast is built on each call instead of reusing the old one, and it is then
            // stored for the next cancel.
            val toast = Toast.makeText(context, msg, duration)
            if (toast != null) {
                this.toast = toast
                this.toast.setGravity(Gravity.CENTER, 0, 0)
                this.toast.show()
            }
        } catch (ignored: Exception) {
        }
    }
}
