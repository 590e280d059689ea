/*
 * Dialog base that in onCreate sets a background, the content view and the first screen-size
 * state, then calls onDialogReady. show stretches the window to widthRatio of the screen width and
 * registers component callbacks that pass configuration changes to refreshAdaptUI, and dismiss
 * removes them. refreshAdaptUI tracks isSmallScreen and fires the size hooks only when the width
 * crosses the 600 dp line.
 */
package com.ralbenex.commonbase.base.dialog

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.ralbenex.commonbase.R

abstract class BaseDialog(context: Context) : AppCompatDialog(context) {
    private var created = false

    /**
     * Starts true, so a dialog first created on a small screen fires no size hook, while one
     * created wide fires onScreenSizeChanged and onLargeScreen with isInitState true.
     */
    private var isSmallScreen = true
    private var initLayoutPending = true

    private var widthRatio = 0.8f

    abstract fun getLayoutId(): Int

    abstract fun onDialogReady()

    fun isCreated() = this.created

    private val componentCallbacksLazy = lazy {
        createComponentCallbacks()
    }

    fun handleConfigurationChange(newConfig: Configuration) {
        // Exceptions from subclass hooks are printed and not rethrown to the component callback.
        try {
            refreshAdaptUI(newConfig)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getComponentCallbacks(): ComponentCallbacks = componentCallbacksLazy.value

    open fun refreshAdaptUI(configuration: Configuration, isInitState: Boolean = false) {

        // Exactly 600 dp counts as small; for example 720 dp after 480 dp switches to large, and
        // 600 dp after 720 dp switches back to small.
        val largeScreenWidthDp = configuration.screenWidthDp > 600

        if (largeScreenWidthDp && isSmallScreen) { //初始为小屏幕，由小屏幕切换到大屏幕
            isSmallScreen = false
            if (isInitState) initLayoutPending = false
            onScreenSizeChanged(isInitState)
            onLargeScreen(isInitState)

        } else if (!largeScreenWidthDp && !isSmallScreen) {//初始为大屏幕，由大屏幕切换到小屏幕
            isSmallScreen = true
            onScreenSizeChanged(isInitState)
            onSmallScreen(isInitState)
        }

    }

    open fun onScreenSizeChanged(isInitState: Boolean) {}

    open fun onSmallScreen(isInitState: Boolean) {}

    open fun onLargeScreen(isInitState: Boolean) {}
    
    fun setWidthRatio(widthRatio: Float) {
        this.widthRatio = widthRatio
    }


    override fun dismiss() {
        super.dismiss()
        context.unregisterComponentCallbacks(getComponentCallbacks())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(R.color.dialog_background)
        setupContentView()
        created = true
        // Runs after created is set and the content view exists, so the first size hooks can
        // already reach views.
        val initConfig = context.resources.configuration
        refreshAdaptUI(initConfig, true)
        onDialogReady()
    }

    override fun show() {
        val wasShowing = isShowing
        super.show()
        window?.also {
            val displayMetrics = it.context.resources.displayMetrics
            // For example a 1080 px wide screen at the default ratio 0.8 gives 864 px; a ratio set
            // through setWidthRatio takes effect on the next show.
            val width = (displayMetrics.widthPixels * widthRatio).toInt()
            it.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // Registered when the dialog becomes visible and removed on every dismiss.
        if (!wasShowing) context.registerComponentCallbacks(getComponentCallbacks())
    }

    open fun setupContentView() {
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }
    }

    companion object {
        private fun BaseDialog.createComponentCallbacks(): ComponentCallbacks {
            return object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration) {
                    handleConfigurationChange(newConfig)
                }

                override fun onLowMemory() {
                }
            }
        }
    }
}
