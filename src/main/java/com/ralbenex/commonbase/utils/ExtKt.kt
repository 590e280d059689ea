/*
 * Shared helpers: converting HTML to styled text with the custom font-size tag support, converting
 * dp to pixels, and resuming continuations only while they are still active.
 */
package com.ralbenex.commonbase.utils

import android.content.Context
import android.content.res.Resources
import android.text.Spanned
import android.text.SpannedString
import android.util.TypedValue
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

val fontSizeTagHandler = HtmlFontSizeTagHandler("afs")

fun Int.dpToPx(context: Context): Float {
    // Uses the system display metrics, so at density 2.0 an input of 10 gives 20f.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    )
}

fun String.fromHtml(): Spanned {

    // The leading placeholder is an unknown tag, so opening it calls fontSizeTagHandler, which
    // installs the afs-aware content handler before any of the real text is parsed.
    return kotlin.runCatching {
        HtmlCompat.fromHtml(
            "<ContentHandlerReplacementTag />$this",
            HtmlCompat.FROM_HTML_MODE_LEGACY,
            null,
            fontSizeTagHandler
        )
    }.recoverCatching {
        // If the first parse throws, parse again without the tag handler; if that also fails,
        // return the raw string as unstyled text.
        HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
    }.getOrNull() ?: SpannedString(this)
}

fun <T> CancellableContinuation<T>.resumeSafely(data: T) {
    // Skipping inactive continuations means one that was cancelled or already resumed is never
    // resumed a second time.
    if (isActive) {
        resume(data)
    }
}

fun CancellableContinuation<*>.resumeWithExceptionSafely(exception: Throwable) {
    if (isActive) {
        resumeWithException(exception)
    }
}
