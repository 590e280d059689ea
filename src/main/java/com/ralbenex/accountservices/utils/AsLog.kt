/*
 * Forwards log calls to whatever ILog is stored in logger, and only while AccountConfig reports
 * debug mode. When logger is null, every method does nothing, so nothing is logged until a sink is
 * assigned.
 */
package com.ralbenex.accountservices.utils

import com.ralbenex.accountservices.AccountConfig

object AsLog {
    @JvmStatic
    var logger: ILog? = null

    /**
     * This method and logText behave the same: both reach ILog.logText under the same debug check.
     */
    fun logMessage(string: String) {
        if (AccountConfig.getInstance().isDebug) {
            logger?.logText(string)
        }
    }


    fun logInfoWithTag(tag: String, string: String) {
        if (AccountConfig.getInstance().isDebug) {
            logger?.logWithTag(tag, string)
        }
    }

    fun logText(string: String) {
        if (AccountConfig.getInstance().isDebug) {
            logger?.logText(string)
        }
    }


    fun logDebugWithTag(tag: String, string: String) {
        if (AccountConfig.getInstance().isDebug) {
            logger?.logDebugWithTag(tag, string)
        }
    }


    fun logWithStack(deepStack: Int, vararg string: String?) {
        if (AccountConfig.getInstance().isDebug) {
            logger?.logWithStack(deepStack, *string)
        }
    }


    fun logArray(vararg string: String?) {
        if (AccountConfig.getInstance().isDebug) {
            logger?.logArray(*string)
        }
    }
}
