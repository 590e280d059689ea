/*
 * A DialogFragment that shows the unregister warning layout, replacing its text with any string
 * given to setContent, and dismisses itself after either button tap once the host has been
 * notified.
 */
package com.ralbenex.accountservices.logic.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralbenex.accountservices.logic.R

/**
 * The buttons report to the host activity only if it implements UnregisterWarningDialogListener.
 */
class UnregisterWarningDialog : DialogFragment() {

    private var content = ""

    /**
     * Returns this for chaining; content is read in onViewCreated, so it must be set before the
     * view is created to be shown.
     */
    fun setContent(string: String): UnregisterWarningDialog {
        content = string
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // 加载布局文件
        return inflater.inflate(R.layout.bgas_dialog_unregister_warning, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // btn_cancel and btn_confirm must exist in the layout, or the !! lookups throw.
        view.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener {
            onCancelClick(this, it)
        }
        view.findViewById<View>(R.id.btn_confirm)!!.setOnClickListener {
            onConfirmClick(this, it)
        }

        // An empty content leaves the layout's default text in tv_content.
        if (content.isNotEmpty()) {
            view.findViewById<TextView>(R.id.tv_content)!!.text = content
        }


        // Clears the window decor background; no change when there is no dialog.
        dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Delegates unchanged to DialogFragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    private fun onCancelClick(utd: UnregisterWarningDialog, view: View) {
        // With as?, a non-listener gets no callback, but dismiss() still runs.
        val listener = utd.activity as? UnregisterWarningDialogListener
        listener?.onCancel()
        utd.dismiss()
    }

    private fun onConfirmClick(utd: UnregisterWarningDialog, view: View) {
        val listener = utd.activity as? UnregisterWarningDialogListener
        listener?.onConfirm()
        utd.dismiss()
    }




}
