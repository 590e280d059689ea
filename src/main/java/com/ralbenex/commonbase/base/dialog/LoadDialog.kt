/*
 * A loading dialog with a message, optional background dimming and an optional delayed appearance.
 * showInternal records the mask and delay, then either applies the message at once or, before
 * creation, stores it for onDialogReady. It shows the dialog only if it is not already showing. A
 * positive delay keeps the content invisible in a coroutine until it ends, dismissing cancels that
 * coroutine, and a touch inside cancelArea cancels the dialog.
 */
package com.ralbenex.commonbase.base.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ralbenex.commonbase.R
import com.ralbenex.commonbase.base.interfaces.ILoadDialog
import com.ralbenex.commonbase.databinding.BgasDialogLoadBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class LoadDialog(activity: Context) : BaseDBDialog<BgasDialogLoadBinding>(activity), ILoadDialog {
    private val context: Context
    /**
     * The message is stored by showInternal before creation; onDialogReady applies the resource id
     * first and falls back to the text.
     */
    private var pendingResId: Int? = null
    private var pendingMessage: String? = null

    // Screen area that cancels the dialog when touched.
    private var cancelArea: RectF? = null
    private var dimAmount: Float = 0.4F
    private var showMask: Boolean = true
    /**
     * Milliseconds to wait before fading in; 0 shows immediately, and resetDelay sets it back to 0
     * on every dismissal.
     */
    private var delayTime: Long = 0
    private var dismissListener: ((dialog: DialogInterface) -> Unit)? = null
    private var delayJob: Job? = null

    init {
        this.context = activity
    }
    override fun getLayoutId() = R.layout.bgas_dialog_load



    override fun onDialogReady() {
        setCanceledOnTouchOutside(false)
        // A non-null resource id wins; with neither set, setMessageText(null) hides the text view.
        pendingResId?.let(::setMessageRes) ?: setMessageText(pendingMessage)
        binding.loadProgress.indeterminateDrawable = FadingCircle()
        binding.loadCancel.visibility = if (cancelArea == null) View.GONE else View.VISIBLE
        binding.loadCancel.setOnClickListener { cancel() }
        setOnDismissListener { di ->
            resetDelay()
            dismissListener?.invoke(di)
        }
        if (delayTime > 0) startDelayedShow() else updateDimAmount()
    }

    /**
     * Leaves the root fully opaque, so a dismissal during the delay does not leave the content
     * invisible on the next show.
     */
    private fun resetDelay() {
        delayTime = 0L
        delayJob?.cancel()
        binding.root.alpha = 1f
    }

    // Keeps the content invisible and undimmed during the delay, then fades it in.
    fun startDelayedShow() {
        delayJob?.cancel()
        delayJob = lifecycleScope.launch(Dispatchers.Main) {
            try {
                window?.setDimAmount(0f)
                window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                binding.root.alpha = 0f
                // These two checks stop the fade-in if resetDelay or another startDelayedShow
                // cancelled the job around the wait.
                ensureActive()
                delay(getDelayTime())
                ensureActive()
                updateDimAmount()
                binding.root.animate().alpha(1f)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun updateDimAmount() {
        val newAmount = if (showMask) dimAmount else 0f
        // Example: showMask true with dimAmount 0.4 adds FLAG_DIM_BEHIND and sets 0.4, while
        // showMask false clears the flag and sets 0; an equal current value changes nothing.
        if (newAmount == window?.attributes?.dimAmount) return
        if (newAmount > 0) window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) else window?.clearFlags(
            WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setDimAmount(newAmount)
    }

    /**
     * Reading the view also makes it visible, so setMessageText and setMessageRes undo an earlier
     * hideMessage.
     */
    fun getMessageView(): TextView = binding.loadText.apply { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
    fun getDelayTime() = delayTime
    fun hideMessage() {
        binding.loadText.apply { if (visibility == View.VISIBLE) visibility = View.GONE }
    }
    fun setMessageText(str: String?) {
        str?.let { getMessageView().text = it } ?: hideMessage()
    }
    private fun setMessageRes(resId: Int) = getMessageView().setText(resId)

    override fun showMessage(str: String?, delayTime: Long) = showInternal(null, str, showMask, delayTime)
    override fun showMessageWithMask(str: String?, isShowMask: Boolean, delayTime: Long) = showInternal(null, str, isShowMask, delayTime)
    override fun showResWithMask(resId: Int, isShowMask: Boolean, delayTime: Long) = showInternal(resId, null, isShowMask, delayTime)

    fun showInternal(resId: Int?, str: String?, isShowMask: Boolean, delayTime: Long) {
        this.delayTime = delayTime
        this.showMask = isShowMask
        // When the dialog is not yet created, only the message is stored; onDialogReady later
        // applies it along with the cancel button visibility, the mask and the delay.
        if (isCreated()) {
            resId?.let { setMessageRes(it) } ?: setMessageText(str)
            binding.loadCancel.visibility = if (cancelArea == null) View.GONE else View.VISIBLE
            if (delayTime > 0) startDelayedShow() else {
                binding.root.alpha = 1f
                updateDimAmount()
            }
        } else {
            pendingResId = resId
            pendingMessage = str
        }
        // Nothing is shown on a finishing or destroyed owner, though the fields above are already
        // updated; calling again while showing only refreshes the content.
        ownerActivity?.let { if (it.isFinishing || it.isDestroyed) return }
        if (!isShowing) super.show()
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing the area makes the next show hide the cancel button and stops touches from
        // cancelling.
        cancelArea = null
    }

    override fun hide() = dismiss()
    override fun show() = showMessage(null)
    override fun setCancellable(isCancelable: Boolean) = setCancelable(isCancelable)
    override fun showWithMask(isShowMask: Boolean, delayTime: Long) = showMessageWithMask(null, isShowMask, delayTime)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Raw screen coordinates are compared, so cancelArea is in screen pixels; the area is
        // cleared before cancel so it fires once.
        if (cancelArea?.contains(event.rawX, event.rawY) == true) {
            cancelArea = null
            cancel()
            return true
        }
        return super.onTouchEvent(event)
    }
}
