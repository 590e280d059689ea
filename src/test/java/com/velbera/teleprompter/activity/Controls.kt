package com.velbera.teleprompter.activity

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/**
 * Controls that can be told apart: each shows its own plain colour, and each of [labelled] a word on
 * it (the text beside it in its frame) that reads against that colour.
 */
fun assertControlsTellApart(controls: List<ImageView>, labelled: List<ImageView> = controls) {
    val colour = controls.associateWith { (it.drawable as GradientDrawable).color!!.defaultColor }
    assertEquals(colour.values.toString(), controls.size, colour.values.toSet().size)
    for (control in labelled) {
        val word = (control.parent as ViewGroup).children.filterIsInstance<TextView>()
            .singleOrNull { it.visibility == View.VISIBLE && it.text.isNotBlank() }
        assertTrue("${control.contentDescription} has no word", word != null)
        assertTrue("${word!!.text} can't be read", ColorUtils.calculateContrast(word.currentTextColor, colour.getValue(control)) >= 4.5)
    }
}
