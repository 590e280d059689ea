/*
 * Accepts only strings of exactly eleven digits whose first digit is 1 and whose second is 3
 * through 9.
 */
package com.ralbenex.accountservices.logic.util

import kotlin.text.Regex

object AccountVerifyTool {
    // 手机号验证方法
    fun isValidPhoneNumber(phoneNumber: String): Boolean {
        // 正则表达式：中国大陆手机号码
        val phoneRegex = "^1[3-9]\\d{9}$"
        val pattern = Regex(phoneRegex)
        return pattern.matches(phoneNumber)
    }
}
