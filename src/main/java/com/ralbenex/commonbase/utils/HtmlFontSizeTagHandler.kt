/*
 * Html.TagHandler that, when the opening placeholder tag appears, replaces the reader's content
 * handler with a FontSizeContentHandler wrapping it, so tags named tagName are parsed from then
 * on. All other tags are left alone.
 */
package com.ralbenex.commonbase.utils

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

class HtmlFontSizeTagHandler(private val tagName: String) : Html.TagHandler {
    override fun handleTag(
        opening: Boolean,
        tag: String?,
        output: Editable?,
        xmlReader: XMLReader?
    ) {
        if (xmlReader == null || output == null) {
            return
        }
        if (opening) {
            if (tag == "ContentHandlerReplacementTag") {
                xmlReader.contentHandler =
                    FontSizeContentHandler(tagName, xmlReader.contentHandler!!, output)
            }
        }
    }
}
