/*
 * Shows a full-screen chooser dialog with three teleprompter modes and hands the pick to a
 * caller-supplied listener. One shared FloatWindowCreateHelper instance runs the flow. Each mode
 * button first records an analytics event, then dismisses the three EasyFloat windows by tag, then
 * calls the matching listener method, and finally closes the dialog.
 */
package com.velbera.teleprompter.utils

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.WindowManager
import com.ralbenex.analytics.AnalyticsHelp
import com.lzf.easyfloat.EasyFloat
import com.velbera.teleprompter.R

class FloatWindowCreate {

    /**
     * Callback for the chooser; one method runs per pick, and only after the old float windows
     * have been dismissed.
     */
    interface OnClickListener {
        fun onFloatTipSelected()
        fun onPhotoTipSelected()
        fun onBoardTipSelected()
    }

    class FloatWindowCreateHelper {

        companion object {
            private val instance = FloatWindowCreateHelper()

            @JvmStatic
            fun getInstance(): FloatWindowCreateHelper = instance
        }


        fun hideFloatWindows() {
            // Floats are dismissed by tag, so these three strings must match the tags used when
            // the floats were created.
            EasyFloat.dismiss("FLOAT_TAG")
            EasyFloat.dismiss("MENU_FLOAT_TAG")
            EasyFloat.dismiss("MINI_FLOAT_TAG")
        }

        public fun showFloatDialog(context: Activity, onClickListener: OnClickListener) {
            val dialog = Dialog(context, R.style.e).apply {
                setContentView(R.layout.d0)
                show()
            }
            // The close button only dismisses the dialog; no listener method runs and no float
            // window is dismissed.
            dialog.findViewById<View>(R.id.G0)!!.setOnClickListener { dialog.dismiss() }
            dialog.findViewById<View>(R.id.N0)!!.setOnClickListener {
                AnalyticsHelp.getBuriedPoint("floatshow", null).putParam("Floatshow","点击悬浮提词").finish()
                hideFloatWindows()
                onClickListener.onFloatTipSelected()
                dialog.dismiss()
            }
            dialog.findViewById<View>(R.id.n1)!!.setOnClickListener {
                AnalyticsHelp.getBuriedPoint("boardshow", null).putParam("Boardshow","点击提词板").finish()

                hideFloatWindows()
                onClickListener.onBoardTipSelected()
                dialog.dismiss()
            }
            dialog.findViewById<View>(R.id.m1)!!.setOnClickListener {
                AnalyticsHelp.getBuriedPoint("photoshow", null).putParam("Photoshow","点击拍摄提词").finish()

                hideFloatWindows()
                onClickListener.onPhotoTipSelected()
                dialog.dismiss()
            }

            // Window styling is applied after show(). The transparent background, zero padding and
            // MATCH_PARENT size let the layout cover the whole screen with no dimmed backdrop.
            dialog.window?.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                decorView.setPadding(0, 0, 0, 0)
                setBackgroundDrawableResource(android.R.color.transparent)
                attributes = attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                }
            }
        }
    }
}
