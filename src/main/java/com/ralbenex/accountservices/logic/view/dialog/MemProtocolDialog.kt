/*
 * A plain Dialog that shows the member protocol text from an HTML string resource, with cancel and
 * confirm buttons. Confirm runs the onConfirm lambda from the constructor and then dismisses;
 * cancel only dismisses. A tap anywhere on the protocol text opens the sub-agreement, and every
 * show() sizes the window to a fraction of the screen width.
 */
package com.ralbenex.accountservices.logic.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.databinding.BgasDialogMemProtocolBinding
import com.ralbenex.accountservices.logic.web.agreement.SubAgreementAct
import com.ralbenex.commonbase.utils.fromHtml
import com.blankj.utilcode.util.ActivityUtils

class MemProtocolDialog(context: Context, private val onConfirm: () -> Unit) : Dialog(context) {

    /**
     * Fraction of the screen width used in show(): on a 1080 px wide screen the window is 864 px
     * wide, with height wrapping the content.
     */
    private var widthRatio = 0.8f
    private lateinit var binding: BgasDialogMemProtocolBinding
    private var contentShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            it.setBackgroundDrawableResource(com.ralbenex.commonbase.R.color.window_background)
        }
        binding = BgasDialogMemProtocolBinding.inflate(layoutInflater)
        setContentView(binding.root)

        contentShown = true

        initViews()
    }

    /**
     * Dialog.show() runs onCreate on the first call, so the layout below is applied after the
     * content view exists.
     */
    override fun show() {
        super.show()
        window?.let {
            // 按屏幕宽度比例设置窗口宽度
            val windowWidth = it.context.resources.displayMetrics.widthPixels
            it.setLayout((windowWidth * widthRatio).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun initViews() {
        binding.tvProtocol.let {
            val fullText = it.context.getString(R.string.mem_protocol_text)
            val spanned = fullText.fromHtml()
            it.text = spanned
            // The listener covers the whole TextView, so no particular span is targeted.
            it.setOnClickListener { view ->
                onProtocolLinkClick(view)
            }
        }
        binding.btnCancel.setOnClickListener {
            onCancelClick(this, it)
        }
        binding.btnConfirm.setOnClickListener {
            onConfirmClick(this, it)
        }
    }

    private fun onProtocolLinkClick(view: View) {
        // A configured action takes precedence. SubAgreementAct is started only
        // when no action is set.
        val action = AccountConfig.getInstance().getSubAgreementConfig().getOnSubAgreementClick()
        if (action != null){
            // getActivityByContext resolves the dialog's context; the !! throws if it yields no
            // activity.
            action.invoke(ActivityUtils.getActivityByContext(context)!!)
        }else {
            ActivityUtils.startActivity(SubAgreementAct::class.java)
        }
    }

    private fun onCancelClick(md: MemProtocolDialog, view: View) {
        md.dismiss()
    }

    private fun onConfirmClick(md: MemProtocolDialog, view: View) {
        md.onConfirm()
        md.dismiss()
    }
}
