package com.ralbenex.accountservices.logic.view.dialog

/**
 * Implemented by whatever a0() returns. Both methods run before the dialog's H2().
 */
interface UnregisterWarningDialogListener {
    fun onConfirm()
    fun onCancel()
}
