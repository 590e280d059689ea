/*
 * Adds the confirm and code buttons that UpdatePhoneController needs to the inherited phone
 * inputs.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import android.widget.TextView

interface UpdatePhoneControllerView : BasePhoneControllerView {

    fun getConfirmButton(): View

    fun getCodeButton(): TextView
}
