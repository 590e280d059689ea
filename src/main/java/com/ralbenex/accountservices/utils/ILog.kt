/*
 * Describes the log sink that AsLog forwards to. Every method accepts nullable strings, so
 * implementations must handle null.
 */
package com.ralbenex.accountservices.utils

interface ILog {
    /**
     * 打印日志
     */
    fun logWithTag(tag: String?, string: String?)

    fun logText(string:String?)

    /**
     * 带堆栈的打印
     */
    fun logWithStack(deepStack: Int, vararg string: String?)

    /**
     * 合并打印版本
     */
    fun logArray(vararg string: String?)

    /**
     * debug模式下打印
     */
    fun logDebugWithTag(tag: String?, string: String?)
}
