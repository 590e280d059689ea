/*
 * A base class for rating dialogs: it owns one GradeDialogHelper and hands itself to the helper's
 * setupListeners once the dialog is ready.
 */
package com.ralbenex.accountservices.grade

import android.content.Context
import com.ralbenex.commonbase.base.dialog.BaseDialog

abstract class BaseGradeDialog(context: Context) : BaseDialog(context), IGradeView {


    private val gradeDialogHelper = GradeDialogHelper(this)

    override fun onDialogReady() {
        gradeDialogHelper.setupListeners(this)
    }


    fun getGradeDialogHelper() = gradeDialogHelper
}
