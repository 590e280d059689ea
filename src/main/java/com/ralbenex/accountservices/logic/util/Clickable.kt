package com.ralbenex.accountservices.logic.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A link span drawn in color (a color value, not a resource id) that runs onClick when tapped.
 */
class Clickable(private val color: Int, private val onClick: View.OnClickListener) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClick.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
    }
}
