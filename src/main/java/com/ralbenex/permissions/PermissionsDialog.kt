/*
 * Acts as the OnPermissionListener for a permission check and turns every event into one Boolean
 * callback. It either reports at once or shows itself as a non-cancelable dialog. Grant and deny
 * events come from checkAndObtainPermissionIml. The confirm button either restarts that check or,
 * after never-ask-again, calls PermissionUtils.requestPermissions, whose result comes back through
 * resultCallback.
 */
package com.ralbenex.permissions

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import com.ralbenex.permissions.PermissionsDispatcher.Companion.checkAndObtainPermissionIml

internal class PermissionsDialog(
    context: Activity,
    private val neverAskAgainEnabled: Boolean,
    private val deniedDialogEnabled: Boolean,
    private val permissions: Array<out String>,
    callback: (Boolean) -> Unit,
) : ComponentDialog(context), OnPermissionListener, View.OnClickListener {

    /**
     * Built lazily on first use in setupViews, from the activity and this dialog's permissions. It
     * supplies the body text.
     */
    private val rationale by lazy { createRationale(context, this) }
    /**
     * Every outcome passes through here, so the caller's callback runs once per event and the
     * dialog closes if it is showing.
     */
    private val resultCallback: (Boolean) -> Unit = { allGranted ->
        dismissWithResult(callback, allGranted)
    }

    private lateinit var cancel: TextView
    private lateinit var confirm: TextView
    private lateinit var content: TextView
    private lateinit var title: TextView

    /**
     * True after onNeverAskAgain, so confirm calls requestPermissions. False after a plain denial,
     * so confirm restarts the check. It also picks the confirm label.
     */
    private var showingRationale = false
    /**
     * Set by onPermissionRequest. While it is set, dispatchPermissionRequest proceeds with this
     * request instead of starting a new check.
     */
    private var pendingRequest: PermissionRequest? = null

    init {
        // Must be set before any request, because both request paths read ownerActivity and report
        // false when it is not a ComponentActivity.
        setOwnerActivity(context)
        setupViews()
    }

    private inline fun createRationale(context: Activity, dialog: PermissionsDialog): PermissionsRationale =
        PermissionsRationale(context, *dialog.permissions)

    /**
     * 将授权结果转交给 resultCallback
     */
    private inline fun notifyResult(dialog: PermissionsDialog, granted: Boolean) {
        if (granted) {
            dialog.resultCallback.invoke(true)
        } else {
            dialog.resultCallback.invoke(false)
        }
    }

    private fun setupViews() {
        // setContentView has to come before the lookups. The !! makes a layout missing any of
        // these ids fail while the dialog is being built.
        setContentView(PermissionsRationale.settingLayoutId)
        cancel = findViewById<TextView>(R.id.cancel)!!
        confirm = findViewById<TextView>(R.id.confirm)!!
        content = findViewById<TextView>(R.id.content)!!
        title = findViewById<TextView>(R.id.title)!!
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        updateConfirmText()

        title.setText(PermissionsRationale.titleResId)
        cancel.setText(PermissionsRationale.confirmResId)
        confirm.setText(PermissionsRationale.cancelResId)
        content.text = rationale.buildMessage()
        cancel.setOnClickListener(this)
        confirm.setOnClickListener(this)

        val dp6 =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6f,
                context.resources.displayMetrics,
            )
        // All eight radii (x and y for each corner) are 6dp in pixels, for example 18px at density
        // 3.0.
        val radii = FloatArray(8){ dp6 }
        window?.apply {
            val bg = ShapeDrawable(RoundRectShape(radii, null, null))
            bg.setTint(Color.WHITE)
            setBackgroundDrawable(bg)
        }
    }

    private fun dismissWithResult(callback: (Boolean) -> Unit, result: Boolean) {
        callback.invoke(result)
        if (isShowing) dismiss()
    }

    /**
     * 跳转到设置页申请权限，结果交给 resultCallback
     */
    fun requestPermissions() {
        val ownerAct = ownerActivity as? ComponentActivity
        if (ownerAct == null) {
            resultCallback(false)
            return
        }
        PermissionUtils.requestPermissions(ownerAct, arrayOf(*permissions)) { granted -> notifyResult(this, granted) }
    }

    /**
     * 重新发起检查和申请权限
     */
    fun dispatchPermissionRequest() {
        // A request handed over by onPermissionRequest takes precedence. Otherwise the check
        // restarts with this dialog as listener, so the next event comes back here.
        pendingRequest?.let {
            it.proceed()
            return
        }
        val ownerAct = ownerActivity as? ComponentActivity
        if (ownerAct == null) {
            resultCallback(false)
            return
        }
        ownerAct.checkAndObtainPermissionIml(false, *permissions, listener = this, firstEnter = false)
    }

    override fun onPermissionGranted() {
        resultCallback(true)
    }

    override fun onNeverAskAgain() {
        if (!neverAskAgainEnabled) {
            resultCallback(false)
            return
        }
        showingRationale = true
        show()
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        pendingRequest = request
        show()
    }

    /**
     * directCallback is true when no rationale was shown. In that case, or when
     * deniedDialogEnabled is false, the dialog reports false without showing itself.
     */
    override fun onPermissionDenied(directCallback: Boolean) {
        Log.e("xj_test", "onPermissionDenied: $deniedDialogEnabled")
        if (deniedDialogEnabled && !directCallback) {
            showingRationale = false
            show()
            return
        }
        resultCallback(false)
    }

    /**
     * The dialog always dismisses itself after a click. Cancel ends with false. Confirm starts
     * another request whose events may show the dialog again.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancel -> resultCallback(false)

            R.id.confirm -> if (showingRationale) requestPermissions() else dispatchPermissionRequest()
        }
        this.dismiss()
    }

    override fun show() {
        // Refreshes the label on every show, because showingRationale can change between shows.
        updateConfirmText()
        super.show()
    }

    private fun updateConfirmText() {
        val resId = if (showingRationale) PermissionsRationale.messageResId else PermissionsRationale.cancelResId
        confirm.setText(resId)
    }
}
