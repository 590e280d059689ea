/*
 * Wraps the SAX content handler of the HTML parser so that elements named tagName become color and
 * size spans, while every other event goes unchanged to the wrapped handler. An opening element
 * stores its parsed attributes as a zero-width AfsSpan marker at the current end of output. The
 * matching closing element removes the latest marker that is still open and replaces it with real
 * spans over the text appended since then. Unknown or unparseable attribute values are ignored,
 * and a tag with neither a usable color nor a positive size leaves no marker.
 */
package com.ralbenex.commonbase.utils

import android.graphics.Color
import android.text.Editable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import com.blankj.utilcode.util.SizeUtils
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import kotlin.math.roundToInt

internal class FontSizeContentHandler(
    private val tagName: String,
    private val contentHandler: ContentHandler,
    private val output: Editable
) :
    ContentHandler by contentHandler {
    private fun applyFontSpans() {
        // 获取添加的带有AfsSpan标记的span
        val spans: Array<AfsSpan> = output.getSpans(0, output.length, AfsSpan::class.java)
        // Markers still open keep INCLUSIVE_EXCLUSIVE. The most recently opened such marker is
        // closed at the current end of the text.
        val openSpans =
            spans.filter { it -> (output.getSpanFlags(it) == (Spanned.SPAN_INCLUSIVE_EXCLUSIVE)) }
                .takeLast(1)
        openSpans.forEach { span ->
            val start = output.getSpanStart(span)
            // The marker stays zero-width while text is appended, so the covered range runs from
            // its start to the current length.
            val end = output.length
            // Removing the marker first means a later closing tag cannot find and apply it again.
            output.removeSpan(span)
            // An element with no text inside, such as one that only opens and closes, leaves
            // nothing behind.
            if (start != end) {
                // TRANSPARENT doubles as "no color", so a color that parsed to fully transparent
                // adds no span.
                if (span.color != Color.TRANSPARENT) {
                    output.setSpan(
                        ForegroundColorSpan(span.color),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                val sizeValue = span.sizeValue
                val unit = span.sizeUnit
                // A size of -1 is the default for "no size given", so only a tag that had a valid
                // size reaches the unit branches.
                if (sizeValue > 0) {
                    when (unit) {
                        // Rounded and applied in dip, so 14.6dp becomes 15dp.
                        ASFTextUnit.DP -> {
                            output.setSpan(
                                AbsoluteSizeSpan(sizeValue.roundToInt(), true),
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        ASFTextUnit.SP -> {
                            // Converted to whole pixels by SizeUtils.sp2px at parse time, then
                            // applied as a pixel size.
                            output.setSpan(
                                AbsoluteSizeSpan(SizeUtils.sp2px(sizeValue), false),
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        ASFTextUnit.PX -> {
                            // Truncated rather than rounded, so 12.9px becomes 12px.
                            output.setSpan(
                                AbsoluteSizeSpan(sizeValue.toInt(), false),
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        ASFTextUnit.EM -> {
                            // Multiplies the surrounding text size, so 1.5em draws one and a half
                            // times as large.
                            output.setSpan(
                                RelativeSizeSpan(sizeValue),
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Defaults are no color, no size and sp. Attributes are read in order, so a repeated valid
     * attribute replaces the earlier one, while an invalid repeat keeps it.
     */
    private fun parseSpanAttributes(attributes: Attributes) {
        var color = Color.TRANSPARENT
        var sizeValue = -1F
        var sizeUnit = ASFTextUnit.SP
        for (index in 0 until attributes.length) {
            when (attributes.getLocalName(index)) {
                "color" -> {
                    val value = attributes.getValue(index)!!
                    if (value.isNotEmpty()) {
                        // parseColor throws on names or formats it does not know; the failure is
                        // dropped and color keeps its previous value.
                        runCatching {
                            Color.parseColor(value)
                        }.onSuccess {
                            color = it
                        }
                    }
                }

                "size" -> {
                    val value = attributes.getValue(index)!!
                    if (value.isNotEmpty()) {
                        val (tempSize, tempUnit) =
                            getTextSizeAndUnitByValue(value)
                        // Zero, negative or unparseable sizes are ignored, so the unit changes
                        // only together with a valid size.
                        if (tempSize > 0) {
                            sizeValue = tempSize
                            sizeUnit = tempUnit
                        }
                    }
                }

                else -> {}
            }
        }
        // The marker is placed at the current end so that it starts where this element's text will
        // begin.
        if (color != Color.TRANSPARENT || sizeValue > 0) {
            val length = output.length
            output.setSpan(
                AfsSpan(color, sizeValue, sizeUnit),
                length,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Suffixes are matched without regard to case and the last two characters are stripped, so
     * "14.5SP" gives (14.5, sp) and a bare "12" gives (12, sp). A value such as "abcpx" gives (0,
     * px), which the caller then rejects.
     */
    private fun getTextSizeAndUnitByValue(value: String): Pair<Float, String> {
        val size: Float
        val sizeUnit: String
        when {
            value.endsWith(ASFTextUnit.SP, true) -> {
                size = value.substring(0, value.length - 2).toFloatOrNull() ?: 0f
                sizeUnit = ASFTextUnit.SP
            }

            value.endsWith(ASFTextUnit.PX, true) -> {
                size = value.substring(0, value.length - 2).toFloatOrNull() ?: 0f
                sizeUnit = ASFTextUnit.PX
            }

            value.endsWith(ASFTextUnit.EM, true) -> {
                size = value.substring(0, value.length - 2).toFloatOrNull() ?: 0f
                sizeUnit = ASFTextUnit.EM
            }

            value.endsWith(ASFTextUnit.DP, true) -> {
                size = value.substring(0, value.length - 2).toFloatOrNull() ?: 0f
                sizeUnit = ASFTextUnit.DP
            }

            else -> {
                size = value.toFloatOrNull() ?: 0f
                sizeUnit = ASFTextUnit.SP
            }
        }
        return size to sizeUnit
    }

    override fun startElement(
        uri: String?,
        localName: String?,
        qName: String?,
        atts: Attributes?
    ) {
        if (localName == tagName) {
            if (atts != null) {
                parseSpanAttributes(atts)
            }
        } else {
            // Delegating every other element keeps the standard HTML tags producing their usual
            // spans.
            contentHandler.startElement(uri, localName, qName, atts)
        }
    }


    override fun endElement(uri: String?, localName: String?, qName: String?) {
        if (localName == tagName) {
            // Closing the element turns the latest open marker into real spans.
            applyFontSpans()
        } else {
            contentHandler.endElement(uri, localName, qName)
        }
    }
}
