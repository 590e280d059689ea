/*
 * Base activity that sets up the content view, styles the status bar with ImmersionBar, pads the
 * content view below it, then listens on a shared bus for toast and loading-dialog posts aimed at
 * it. The public show and hide methods move to the UI thread and hand off to private companion
 * extension functions, which call ToastUtils and LoadDialogHelper with one lazily built
 * LoadDialog. onCreate fixes the order: content view first, then status bar, padding and bus
 * observers. Subclasses supply the layout id and the onFirstResume step, and may override the open
 * status-bar and toast hooks.
 */
package com.ralbenex.commonbase.base.act

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ralbenex.commonbase.base.dialog.LoadDialog
import com.ralbenex.commonbase.base.dialog.LoadDialogHelper
import com.ralbenex.commonbase.base.frg.BaseFragment
import com.ralbenex.commonbase.base.interfaces.OnLoadDialogToastOwner
import com.ralbenex.commonbase.utils.LoadingDialogPostData
import com.ralbenex.commonbase.utils.ToastLoadDLiveDataBus
import com.ralbenex.commonbase.utils.ToastPostData
import com.ralbenex.commonbase.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity : AppCompatActivity(), OnLoadDialogToastOwner {

    /**
     * True between onResume and onPause; it is set before super.onResume, so code running inside
     * that call already sees true.
     */
    var resumed = false

    private val className: String = javaClass.simpleName

    var name: String = ""

    /**
     * Cleared at the end of the first onResume, so onFirstResume runs once per activity instance;
     * a recreated activity is a new instance and runs it again.
     */
    private var firstResume = true

    open fun shouldObserveToasts(): Boolean = true

    /**
     * Built on the first getLoadDialog call; building it also sets loadDialogCreated.
     */
    private val loadDialogLazy = lazy {
        createLoadDialog(this)
    }

    var loadDialogCreated = false
    fun getFirstResume() = firstResume

    abstract fun getLayoutId(): Int

    abstract fun onFirstResume()

    open fun setupContentView() {
        // A layout id of 0 skips setContentView, so a subclass can set its view another way.
        if (0 != getLayoutId()) {
            setContentView(getLayoutId())
        }
    }

    /**
     * Each show and hide method wraps its work in runOnUiThread, so callers may be on any thread;
     * on the UI thread the block runs at once.
     */
    open fun showLoadingWithId(tagId: Int, isShowMask: Boolean, delayTime: Long) {
        runOnUiThread {
            showLoadingWithTagId(tagId, isShowMask, delayTime)
        }
    }


    override fun showLoading(isShowMask: Boolean, delayTime: Long) {
        runOnUiThread {
            showLoadingDialog(isShowMask, delayTime)
        }
    }

    override fun showLoadingTag(tag: String?, isShowMask: Boolean, delayTime: Long) {
        runOnUiThread {
            showLoadingWithTag(tag, isShowMask, delayTime)
        }
    }



    override fun hideLoading() {
        runOnUiThread {
            dismissLoadDialog()
        }
    }

    /**
     * Adds the fragment over whatever the container holds rather than replacing it; the back-stack
     * entry takes its name from getFragmentName, so pressing back pops just this fragment.
     */
    fun start(containerViewId: Int, fragment: BaseFragment, addToBackStack: Boolean = true) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(containerViewId, fragment)
        if (addToBackStack) fragmentTransaction.addToBackStack(fragment.getFragmentName())
        fragmentTransaction.commit()
    }

    fun startActivityByClass(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    fun getClassName() = className

    /////////////////////////////////////////Activity生命周期////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupContentView()

        if (!isImmersionBarDisabled()) {
            initImmersionBar()
        }

        if (!isStatusBarPaddingDisabled()) {
            try {
                val contentView =
                    window.decorView.findViewById<ViewGroup>(android.R.id.content)!!

                // The padding is applied in a posted block, so it runs after onCreate has returned
                // rather than during it.
                contentView.post {
                    applyTopPadding(contentView)
                }
            } catch (e: Exception) {
            }
        }

        // A subclass returning false here gets no bus posts and shows toasts and loading only
        // through direct calls.
        if (shouldObserveToasts()) {
            ToastLoadDLiveDataBus.observeToast(this) {
                handleToastPost(it)
            }

            ToastLoadDLiveDataBus.observeLoadDialog(this) {
                handleLoadingPost(it as LoadingDialogPostData)
            }
        }
    }


    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        resumed = true
        super.onResume()

        if (firstResume) {
            onFirstResume()
        }

        this.firstResume = false
    }


    /////////////////////////////////////////ImmersionBar////////////////////////////////////////////////

    open fun isImmersionBarCustomized(bar: ImmersionBar): Boolean = false

    open fun configureImmersionBar(bar: ImmersionBar) {}

    open fun applyImmersionBar(bar: ImmersionBar) {
        bar.fitsSystemWindows(isFitsSystemWindows())
        bar.statusBarColor(getStatusBarColor())
        bar.statusBarDarkFont(isStatusBarDarkFont())
        // The same dark-font flag also switches on automatic dark-mode font selection.
        bar.autoStatusBarDarkModeEnable(isStatusBarDarkFont())
        configureImmersionBar(bar)
    }

    open fun getStatusBarColor(): Int {
        // A colour resource id, not a colour value, and it is passed to statusBarColor as such.
        return android.R.color.white
    }

    open fun isFitsSystemWindows(): Boolean {
        return false
    }

    open fun isImmersionBarDisabled(): Boolean {
        return false
    }

    open fun isStatusBarPaddingDisabled(): Boolean {
        return false
    }

    open fun isStatusBarDarkFont(): Boolean {
        return true
    }

    fun initImmersionBar() {
        val bar = ImmersionBar.with(this)
        // When isImmersionBarCustomized returns true the subclass has set up bar itself and the
        // default fit, colour and font settings are skipped; init runs in both cases.
        if (!isImmersionBarCustomized(bar)) {
            applyImmersionBar(bar)
        }

        bar.init()

    }

    /////////////////////////////////////////Toast////////////////////////////////////////////////

    override fun getLoadDialog(): LoadDialog = loadDialogLazy.value

    override fun showToast(msg: String) {
        runOnUiThread {
            showToastMessage(msg)
        }
    }

    open fun showToastResId(msgRes: Int) {
        runOnUiThread {
            showToastResource(msgRes)
        }
    }


    companion object {
        private fun BaseActivity.createLoadDialog(context: Context): LoadDialog {
            val loadDialog = LoadDialog(context)
            loadDialogCreated = true
            return loadDialog
        }


        private fun BaseActivity.applyTopPadding(contentView: ViewGroup) {
            val rect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(rect)
            // The top padding is replaced, not added to. For example, rect.top 96 gives paddingTop
            // 96, but only when rect.top exceeds the status bar height; otherwise the padding
            // stays as it was.
            if (rect.top > ImmersionBar.getStatusBarHeight(this)) {
                contentView.setPadding(
                    contentView.paddingLeft,
                    rect.top,
                    contentView.paddingRight,
                    contentView.paddingBottom
                )
            }
        }


        private fun BaseActivity.handleToastPost(it: ToastPostData) {
            // posts that name another owner are skipped
            it.owner?.let { owner -> if (owner != this) return }

            // A post carrying both a message and a resource id shows two toasts, text first.
            it.message?.let(this::showToast)
            it.resId?.let(this::showToastResId)
        }

        private fun BaseActivity.handleLoadingPost(it: LoadingDialogPostData) {

            // posts that name another owner are skipped
            it.owner?.let { owner -> if (owner != this) return }

            if (!it.noMask) {
                hideLoading()
                return
            }
            when {
                // A non-blank message wins over a resource id, a resId of 0 counts as absent, and
                // a non-cancelable post shows the mask; for example message null, resId 0 and
                // cancelable false end in showLoading with the mask on.
                !it.message.isNullOrBlank() ->
                    showLoadingTag(it.message, !it.cancelable, it.timeout)
                it.resId != null && it.resId != 0 ->
                    showLoadingWithId(it.resId!!, !it.cancelable, it.timeout)
                else ->
                    showLoading(!it.cancelable, it.timeout)
            }
        }

        private fun BaseActivity.showLoadingDialog(
            isShowMask: Boolean, delayTime: Long
        ) {
            LoadDialogHelper.showWithMaskDialog(this, getLoadDialog(), isShowMask, delayTime)
        }

        private fun BaseActivity.showLoadingWithTag(
            tag: String?, isShowMask: Boolean, delayTime: Long
        ) {
            LoadDialogHelper.showMessageDialog(this, getLoadDialog(), tag, isShowMask, delayTime)
        }

        private fun BaseActivity.showLoadingWithTagId(
            tagId: Int, isShowMask: Boolean, delayTime: Long
        ) {
            LoadDialogHelper.showResDialog(this, getLoadDialog(), tagId, isShowMask, delayTime)
        }


        private fun Context.showToastResource(msgRes: Int) {
            ToastUtils.showToastRes(this, msgRes, Toast.LENGTH_SHORT)
        }

        private fun Context.showToastMessage(msg: String) {
            ToastUtils.showToastText(this, msg, Toast.LENGTH_SHORT)
        }


        private fun BaseActivity.dismissLoadDialog() {
            // Reading getLoadDialog would build the dialog, so hiding is skipped when none was
            // ever created.
            if (loadDialogCreated) {
                LoadDialogHelper.hideDialog(this, getLoadDialog())
            }
        }
    }

}
