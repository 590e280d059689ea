/*
 * Serializable voice entry with a path and nullable strings that default to empty. Callers must
 * pass type, marks, duration, fileSize and isTrans.
 */
package com.velbera.teleprompter.bean

import java.io.Serializable

class VoiceBean(
    var name: String? = "",
    var path: String = "",
    var text: String? = "",
    var type: Int,
    var date: String? = "",
    var size: String? = "",
    var time: String? = "",
    var marks: ArrayList<MarksBean>?,
    var duration: Long,
    var fileSize: Long,
    var isTrans:Boolean
) : Serializable
