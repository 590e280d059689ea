package com.ralbenex.accountservices.logic.viewCtl.login

/**
 * The phone number and the SMS code a controller reads from its screen. getPhoneNumber and
 * getSmsCode fall back to getPhone and getVerificationCode; an unset field is "".
 */
interface BasePhoneControllerView {
    fun getPhone(): String

    fun getPhoneNumber(): String = getPhone()

    fun getVerificationCode(): String = ""

    fun getSmsCode(): String = getVerificationCode()
}
