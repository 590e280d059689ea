/*
 * Gives AgreementView its check icon resource ids and receives its link taps and check changes.
 */
package com.ralbenex.accountservices.logic.view

interface IAgreementViewListener {

    fun getUncheckedIconRes(): Int

    fun getCheckedIconRes(): Int

    fun onUserAgreementClick()

    fun onPrivacyClick()

    fun onCheckChanged(isChecked: Boolean)
}
