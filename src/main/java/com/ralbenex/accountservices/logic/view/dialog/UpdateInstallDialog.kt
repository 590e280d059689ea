/*
 * Builds the install prompt from bgas_dialog_update_install and wires its two buttons. The
 * chainable setters must run before onCreateView reads forceInstall. setForceInstall also sets
 * isCancelable, which turns off dismissal by back press or outside touch.
 */
package com.ralbenex.accountservices.logic.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralbenex.accountservices.logic.R

/**
 * Asks to install the downloaded version. A forced install has no cancel button and can't be
 * dismissed.
 */
class UpdateInstallDialog : DialogFragment() {

    private var onInstallClick: (() -> Unit)? = null
    private var forceInstall = false

    fun setOnInstallClick(onInstallClick: () -> Unit): UpdateInstallDialog {
        this.onInstallClick = onInstallClick
        return this
    }

    fun setForceInstall(forceInstall: Boolean): UpdateInstallDialog {
        this.forceInstall = forceInstall
        isCancelable = !forceInstall
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bgas_dialog_update_install, container, false)
        val cancel = view.findViewById<View>(R.id.bgas_btn_install_cancel)!!
        cancel.visibility = if (forceInstall) View.GONE else View.VISIBLE
        cancel.setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.bgas_btn_install)!!.setOnClickListener {
            onInstallClick?.invoke()
            // Under force the dialog stays open after onInstallClick, so the install button can be
            // tapped again.
            if (!forceInstall) dismiss()
        }
        return view
    }
}
