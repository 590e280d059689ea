package com.velbera.teleprompter.activity

import android.app.Dialog
import android.view.View
import org.robolectric.shadows.ShadowDialog

/** The newest showing dialog that holds the view: work left running by earlier tests may show others. */
fun shownDialogWith(id: Int): Dialog =
    ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }
