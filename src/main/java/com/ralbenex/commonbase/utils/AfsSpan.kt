/*
 * Marker span carrying one opened tag's parsed color, size and unit.
 */
package com.ralbenex.commonbase.utils

internal class AfsSpan(val color: Int, val sizeValue: Float, @ASFTextUnit val sizeUnit: String)
