/*
 * Gives RegisterController the password, the submit and code buttons and the agreement box, on top
 * of the inherited phone and code accessors.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import android.widget.TextView

interface RegisterControllerView : BasePhoneControllerView {

    fun getPassword(): String

    fun getSubmitButton(): View

    fun getCodeButton(): TextView

    fun isAgreementChecked(): Boolean

    fun setAgreementChecked(b: Boolean)


}
