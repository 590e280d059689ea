/*
 * Serializable mark with a mutable count, a time and a name that defaults to empty.
 */
package com.velbera.teleprompter.bean

import java.io.Serializable

class MarksBean(
    var count: Int,
    var time: Long,
    var name: String = ""
) : Serializable
