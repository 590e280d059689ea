package com.ralbenex.accountservices.manager

import android.content.Intent
import com.ralbenex.accountservices.moudle.ResultModel

/**
 * A way to log in: with a one-click token, or with a phone and its verification code.
 */
interface IAccountManagerV2 {
    suspend fun loginWithToken(token: String?): ResultModel?

    suspend fun loginWithVerificationCode(
        account: String?, verificationCode: String?, mobileCode: String? = "86"
    ): ResultModel?

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
