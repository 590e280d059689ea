/*
 * An AppCompatDialog with cancel and confirm buttons from bgas_dialog_to_other_app; confirm runs
 * the optional callback and then dismisses, cancel only dismisses.
 */
package com.ralbenex.accountservices.logic.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.ralbenex.accountservices.logic.R

class ToOtherAppDialog(context: Context) : AppCompatDialog(context) {

    private var callBack: (() -> Unit)? = null

    /**
     * Returns this for chaining; the callback is read at click time, so it may be set before or
     * after show().
     */
    fun setCallBack(callBack: () -> Unit): ToOtherAppDialog {
        this.callBack = callBack
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = LayoutInflater.from(context).inflate(R.layout.bgas_dialog_to_other_app, null, false)
        setContentView(view)

        // Accessing contentView before onCreate has run throws
        // UninitializedPropertyAccessException.
        contentView = view

        view.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener {
            onCancelClick(this, it)
        }

        // Unlike the cancel lookup, a missing confirm button is tolerated here.
        view.findViewById<View>(R.id.btn_confirm)?.setOnClickListener {
            onConfirmClick(this, it)
        }

    }

    private fun onCancelClick(tod: ToOtherAppDialog, view: View) {
        tod.dismiss()
    }

    private fun onConfirmClick(tod: ToOtherAppDialog, view: View) {
        tod.callBack?.invoke()
        tod.dismiss()
    }

    @set:JvmName("setLayoutView")
    lateinit var contentView: View
}
