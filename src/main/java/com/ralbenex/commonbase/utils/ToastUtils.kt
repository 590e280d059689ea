package com.ralbenex.commonbase.utils

import android.content.Context
import android.widget.Toast

/**
 * Shows a toast from a string resource or a text; duration is a Toast.LENGTH_* value.
 */
object ToastUtils {
    @JvmStatic
    fun showToastRes(context: Context, resId: Int, duration: Int) {
        Toast.makeText(context, resId, duration).show()
    }

    @JvmStatic
    fun showToastText(context: Context, msg: String, duration: Int) {
        Toast.makeText(context, msg, duration).show()
    }

    @JvmStatic
    fun show(context: Context, resId: Int, duration: Int) = showToastRes(context, resId, duration)
}
