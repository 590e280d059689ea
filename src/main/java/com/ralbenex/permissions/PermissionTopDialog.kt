package com.ralbenex.permissions

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import androidx.activity.ComponentDialog

/**
 * Explains the requested permissions at the top of the screen while the system request is open.
 * It shows only if the request is still open after the delay, and showing it marks the rationale
 * as shown.
 */
internal class PermissionTopDialog(private val activity: Activity, vararg permissions: String) :
    ComponentDialog(activity) {

    private val handler = Handler(Looper.getMainLooper())
    private val showRunnable = Runnable {
        if (!activity.isFinishing) {
            PermissionsRationale.rationaleShown = true
            show()
        }
    }

    init {
        setContentView(PermissionsRationale.rationaleLayoutId)
        findViewById<TextView>(R.id.title)!!.setText(PermissionsRationale.titleResId)
        findViewById<TextView>(R.id.content)!!.text = PermissionsRationale(activity, *permissions).buildMessage()
        window?.setGravity(Gravity.TOP)
    }

    fun setDelayMillis(delayMillis: Long): PermissionTopDialog {
        handler.postDelayed(showRunnable, delayMillis)
        return this
    }

    override fun dismiss() {
        handler.removeCallbacks(showRunnable)
        super.dismiss()
    }
}
