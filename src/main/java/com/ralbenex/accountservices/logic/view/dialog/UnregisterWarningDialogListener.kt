package com.ralbenex.accountservices.logic.view.dialog

/**
 * Implemented by the dialog's host activity. Both methods run before the dialog's dismiss().
 */
interface UnregisterWarningDialogListener {
    fun onConfirm()
    fun onCancel()
}
