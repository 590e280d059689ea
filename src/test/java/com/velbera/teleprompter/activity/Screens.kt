package com.velbera.teleprompter.activity

import android.app.Dialog
import android.os.Looper
import android.view.View
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs what is due on the main thread. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The newest showing dialog that holds the view: work left running by earlier tests may show others. */
fun shownDialogWith(id: Int): Dialog =
    ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }
