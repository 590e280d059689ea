/*
 * Shows a login prompt that the user answers with one of two buttons, then closes. Button b passes
 * true to callback and button c passes false.
 */
package com.ralbenex.accountservices.logic.quick

import android.content.Context
import android.os.Bundle
import com.ralbenex.accountservices.logic.databinding.BgasDialogHwLoginBinding
import com.ralbenex.accountservices.logic.util.CheckFastClick
import com.ralbenex.commonbase.base.dialog.BaseVBDialog

internal class LoginDialog(context: Context) : BaseVBDialog<BgasDialogHwLoginBinding>(context) {

    /**
     * Receives this dialog and the answer; it runs before dismiss, so it can still use the dialog.
     */
    var callback: ((LoginDialog, Boolean) -> Unit)? = null


    override fun onDialogReady() {
        binding.b.setOnClickListener {
            if (CheckFastClick.isFastClick()) {
                return@setOnClickListener
            }
            callback?.invoke(this@LoginDialog, true)
            dismiss()
        }
        binding.c.setOnClickListener {
            if (CheckFastClick.isFastClick()) {
                return@setOnClickListener
            }
            callback?.invoke(this@LoginDialog, false)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside taps and back presses do not close the dialog, so a user can only leave it
        // through the two buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
