package com.velbera.teleprompter.activity

import android.app.Dialog
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs what is due on the main thread. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The newest showing dialog that holds the view: work left running by earlier tests may show others. */
fun shownDialogWith(id: Int): Dialog =
    ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }

/** Taps the control as a user would have to: it fails when the control has no room on screen to be seen and tapped. */
fun tap(control: View) {
    idle()
    val name = if (control.id == View.NO_ID) "$control" else control.resources.getResourceEntryName(control.id)
    assertTrue("$name is ${control.width}x${control.height}, not on screen",
        control.isShown && control.width > 0 && control.height > 0 && control.getGlobalVisibleRect(Rect()))
    control.performClick()
}

/** Taps the control that shows [word] in [root]: the word itself when it takes taps, else the control it lies on. */
fun tap(root: View, word: String) {
    val found = ArrayList<View>()
    root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT)
    val label = found.filterIsInstance<TextView>().singleOrNull { it.text.toString() == word && it.isShown }
        ?: throw AssertionError("no one word \"$word\" shown")
    tap(if (label.isClickable) label else (label.parent as ViewGroup).children.single { it !== label && it.isClickable })
}
