package com.ralbenex.accountservices.logic.view.dialog

/**
 * Button callbacks from AgreementTipDialog. Each one runs before the dialog calls dismiss().
 */
interface AgreementListener {
    fun onCancel()
    fun onAgree()
}
