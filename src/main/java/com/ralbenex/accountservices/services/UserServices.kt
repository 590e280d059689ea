/*
 * Wraps each user-account request from ServerAPI.getUserApi() in a suspend call that returns
 * either the parsed response model or a new model of the same type that carries only an error code
 * and message. Every method takes the same path. It builds the request, captures a caller name,
 * and awaits the first value with awaitSingle. On failure it maps the exception to a localized
 * message, records it through ServerAPI.buriedError(), passes it to showToastIfEnabled while the
 * coroutine is still active, and calls AccountDataMeter.clearAllData for server codes 1001 or
 * 1002. Other exceptions raised while awaiting therefore reach callers as a code and message on
 * the returned model, while cancellation of the calling coroutine is rethrown after it is
 * recorded. The only shared state read is AccountConfig.instance.context, which must be
 * non-null before any request fails.
 */
package com.ralbenex.accountservices.services

import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.R
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.BindAuthModel
import com.ralbenex.accountservices.moudle.BindPhoneModel
import com.ralbenex.accountservices.moudle.BindStatusModel
import com.ralbenex.accountservices.moudle.MemStatusModel
import com.ralbenex.accountservices.moudle.RegisterModel
import com.ralbenex.accountservices.moudle.ResetNameAndAvatarModel
import com.ralbenex.accountservices.moudle.UserInfoModel
import com.ralbenex.accountservices.net.ServerAPI
import com.ralbenex.accountservices.net.exception.ResultException
import com.google.gson.JsonParseException

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.isActive
import kotlinx.coroutines.rx3.awaitSingle

import okhttp3.RequestBody

import org.json.JSONException

import retrofit2.HttpException

/**
 * A singleton that declares no fields, so the handling of each call depends only on its own
 * exception and the shared AccountConfig context.
 */
object UserServices : AccountServices() {

    /**
     * 绑定第三方平台
     * @param token
     * @param openid
     * @param accessToken
     * @param authName
     * @param qqAppId
     */
    suspend fun bindThirdAccount(
        token: String,
        openid: String,
        accessToken: String,
        authName: String,
        qqAppId: String
    ): BindAuthModel {

        // The request is built outside the try. An exception thrown while building it, from
        // getUserApi() or from the API method, is not turned into an error model and reaches the
        // caller directly.
        val observable =
            ServerAPI.getUserApi().bindThirdAccount(token, openid, accessToken, authName, qqAppId)

        // The caller name only tags the error record. Any Exception while computing it yields
        // "Unknown", so failing to name the caller never stops the request.
        val callName = try {
            callerName()
        } catch (e: Exception) {
            "Unknown"
        }
        try {
            // Suspends until the source delivers its value and returns that value unchanged. A
            // success does no recording, toast or data clearing. If the source completes without a
            // value, the exception that results falls to the unknown-error branch below.
            return observable.awaitSingle()

        } catch (throwable: Exception) {

            // The context is read only on failure. Because of the !!, a null context throws
            // NullPointerException from inside this catch and replaces the original error, so the
            // context must be configured before the first request can fail.
            val application = AccountConfig.instance.context!!
            // -1 marks every failure that did not come from the server. Only a ResultException
            // overwrites it, which lets a caller tell a transport or parsing failure (-1) from a
            // server-reported rejection.
            var errCode: Int = -1
            var errMsg: String? = null

            // The order of the checks decides the message: server results, then connection
            // failures, timeouts, parse errors, HTTP status errors and cancellation, with the
            // generic unknown-error text for anything else. Each check is an is-test, so a
            // subclass takes its parent's branch.
            if (throwable is ResultException) {
                errCode = throwable.errCode
                // The template always produces a non-null String. If errMsg is null, the message
                // becomes the text "null".
                errMsg = "${throwable.errMsg}"
            } else if (throwable is ConnectException || throwable is UnknownHostException) {
                errMsg = application.resources.getString(R.string.network_connect_error)
            } else if (throwable is InterruptedIOException) {
                // SocketTimeoutException is a subclass of InterruptedIOException, so a socket
                // timeout takes this timeout message.
                errMsg = application.resources.getString(R.string.network_timeout)
            } else if (throwable is JsonParseException
                || throwable is JSONException
                || throwable is ParseException
            ) {
                throwable.printStackTrace()
                errMsg = application.resources.getString(R.string.data_parse_error)
            } else if (throwable is HttpException) {
                // Retrofit raises HttpException for a response outside the 2xx range. No server
                // result code is read, so errCode stays -1.
                errMsg = application.resources.getString(R.string.http_error)
            } else if (throwable is CancellationException) {
                // Cancellation leaves the message null. When the awaiting coroutine itself was
                // cancelled, the isActive check below is false, so showToastIfEnabled is skipped,
                // and the exception is rethrown after the failure is recorded.
                errMsg = null
            } else {
                errMsg = application.resources.getString(R.string.unknown_error)
            }


            // The failure is recorded under the key "resulterr" before any UI call. The value is a
            // leading space, the exception's toString, "=>" and the caller name. For example, an
            // UnknownHostException with message "host" from an unnamed caller gives "
            // java.net.UnknownHostException: host=>Unknown".
            ServerAPI.getBuriedPoint().putParam("resulterr", " $throwable=>$callName").release()

            // Once the coroutine has been cancelled this is false, so a cancelled call stays
            // silent while its failure is still recorded.
            if (coroutineContext.isActive) {
                // The first argument is true in every method. The message is null only in the
                // cancellation branch, which this isActive check normally keeps out.
                showToastIfEnabled(true, errMsg, errCode, application)
            }

            // Only a ResultException can set errCode, so these two server codes are the only way a
            // failure reaches AccountDataMeter.clearAllData. The clearing runs after the toast
            // call and before the error model is built.
            if (errCode == 1001 || errCode == 1002) {
                AccountDataMeter.clearAllData()
            }

            throwable.printStackTrace()
            if (throwable is CancellationException && !coroutineContext.isActive) throw throwable
            // Builds the error result by reflection, which needs a public no-argument constructor
            // on BindAuthModel.
            return BindAuthModel::class.java.newInstance().apply {
                setCode(errCode)
                setMsg(errMsg)
            }
        }
    }

    /**
     * 获取用户绑定第三方平台的账号信息
     * @param token
     */
    suspend fun getBindAccountStatus(
        token: String
    ): BindStatusModel {

        // Takes only the token. A failed status lookup returns a BindStatusModel whose code is -1
        // or the server's code instead of throwing.
        val observable =
            ServerAPI.getUserApi().getBindAccountStatus(token)

        val callName = try {
            callerName()
        } catch (e: Exception) {
            "Unknown"
        }
        try {
            return observable.awaitSingle()

        } catch (throwable: Exception) {

            val application = AccountConfig.instance.context!!
            var errCode: Int = -1
            var errMsg: String? = null

            // For example, a ResultException with errCode 1002 sets the code to 1002 and takes the
            // server's message. It is later passed to showToastIfEnabled and also triggers
            // AccountDataMeter.clearAllData.
            if (throwable is ResultException) {
                errCode = throwable.errCode
                errMsg = "${throwable.errMsg}"
            } else if (throwable is ConnectException || throwable is UnknownHostException) {
                // ConnectException covers a refused connection and UnknownHostException a failed
                // host lookup. Both share the connection message and keep code -1.
                errMsg = application.resources.getString(R.string.network_connect_error)
            } else if (throwable is InterruptedIOException) {
                errMsg = application.resources.getString(R.string.network_timeout)
            } else if (throwable is JsonParseException
                || throwable is JSONException
                || throwable is ParseException
            ) {
                throwable.printStackTrace()
                errMsg = application.resources.getString(R.string.data_parse_error)
            } else if (throwable is HttpException) {
                errMsg = application.resources.getString(R.string.http_error)
            } else if (throwable is CancellationException) {
                errMsg = null
            } else {
                errMsg = application.resources.getString(R.string.unknown_error)
            }


            ServerAPI.getBuriedPoint().putParam("resulterr", " $throwable=>$callName").release()

            if (coroutineContext.isActive) {
                showToastIfEnabled(true, errMsg, errCode, application)
            }

            if (errCode == 1001 || errCode == 1002) {
                AccountDataMeter.clearAllData()
            }

            throwable.printStackTrace()
            if (throwable is CancellationException && !coroutineContext.isActive) throw throwable
            // Only code and message are set on this model, so its other fields keep their
            // constructor defaults. Callers must check the code before reading them.
            return BindStatusModel::class.java.newInstance().apply {
                setCode(errCode)
                setMsg(errMsg)
            }
        }
    }

    /**
     * 获取用户信息
     * @param token
     */
    suspend fun getUserInfo(
        token: String
    ): UserInfoModel {

        // Fetches the user info for the token through the same await-or-error-model path.
        val observable =
            ServerAPI.getUserApi().getUserInfo(token)

        val callName = try {
            callerName()
        } catch (e: Exception) {
            "Unknown"
        }
        try {
            return observable.awaitSingle()

        } catch (throwable: Exception) {

            val application = AccountConfig.instance.context!!
            var errCode: Int = -1
            var errMsg: String? = null

            // Traced for a timeout: InterruptedIOException skips this branch, errCode stays -1 and
            // the message is the network_timeout string. The record is then written,
            // showToastIfEnabled runs if the coroutine is active, and no data is cleared.
            if (throwable is ResultException) {
                errCode = throwable.errCode
                errMsg = "${throwable.errMsg}"
            } else if (throwable is ConnectException || throwable is UnknownHostException) {
                errMsg = application.resources.getString(R.string.network_connect_error)
            } else if (throwable is InterruptedIOException) {
                errMsg = application.resources.getString(R.string.network_timeout)
            } else if (throwable is JsonParseException
                || throwable is JSONException
                || throwable is ParseException
            ) {
                throwable.printStackTrace()
                errMsg = application.resources.getString(R.string.data_parse_error)
            } else if (throwable is HttpException) {
                errMsg = application.resources.getString(R.string.http_error)
            } else if (throwable is CancellationException) {
                errMsg = null
            } else {
                errMsg = application.resources.getString(R.string.unknown_error)
            }


            // The record is committed for every failure, including cancellation, so abandoned
            // calls are still recorded with their caller name.
            ServerAPI.getBuriedPoint().putParam("resulterr", " $throwable=>$callName").release()

            if (coroutineContext.isActive) {
                showToastIfEnabled(true, errMsg, errCode, application)
            }

            if (errCode == 1001 || errCode == 1002) {
                AccountDataMeter.clearAllData()
            }

            throwable.printStackTrace()
            if (throwable is CancellationException && !coroutineContext.isActive) throw throwable
            // A UserInfoModel returned from here holds no user data, only the error code and
            // message set below.
            return UserInfoModel::class.java.newInstance().apply {
                setCode(errCode)
                setMsg(errMsg)
            }
        }
    }

    /**
     * 获取会员状态
     * @param token
     */
    suspend fun getUserMemState(
        token: String
    ): MemStatusModel {

        // The membership-state request takes only the token and follows the same steps, without
        // blank lines between them.
        val observable =
            ServerAPI.getUserApi().getUserMemState(token)

        val callName = try {
            callerName()
        } catch (e: Exception) {
            "Unknown"
        }
        try {
            return observable.awaitSingle()

        } catch (throwable: Exception) {

            val application = AccountConfig.instance.context!!
            var errCode: Int = -1
            var errMsg: String? = null

            if (throwable is ResultException) {
                errCode = throwable.errCode
                errMsg = "${throwable.errMsg}"
            } else if (throwable is ConnectException || throwable is UnknownHostException) {
                errMsg = application.resources.getString(R.string.network_connect_error)
            } else if (throwable is InterruptedIOException) {
                errMsg = application.resources.getString(R.string.network_timeout)
            } else if (throwable is JsonParseException
                || throwable is JSONException
                || throwable is ParseException
            ) {
                throwable.printStackTrace()
                errMsg = application.resources.getString(R.string.data_parse_error)
            } else if (throwable is HttpException) {
                errMsg = application.resources.getString(R.string.http_error)
            } else if (throwable is CancellationException) {
                errMsg = null
            } else {
                errMsg = application.resources.getString(R.string.unknown_error)
            }

            ServerAPI.getBuriedPoint().putParam("resulterr", " $throwable=>$callName").release()
            if (coroutineContext.isActive) {
                showToastIfEnabled(true, errMsg, errCode, application)
            }

            // Clearing depends only on the code, not on which request failed. A membership lookup
            // rejected with 1001 clears data exactly as a bind or profile call would.
            if (errCode == 1001 || errCode == 1002) {
                AccountDataMeter.clearAllData()
            }
            throwable.printStackTrace()
            if (throwable is CancellationException && !coroutineContext.isActive) throw throwable
            // The MemStatusModel built here carries only the failure code and message.
            return MemStatusModel::class.java.newInstance().apply {
                setCode(errCode)
                setMsg(errMsg)
            }
        }
    }

    /**
     * 登出&注销
     * @param token
     */
    suspend fun logout(
        token: String
    ): BaseModel {

        // The same request serves both logout and account cancellation (登出&注销). Which one happens
        // depends on the API call, not on anything in this method.
        val observable =
            ServerAPI.getUserApi().logout(token)

        val callName = try {
            callerName()
        } catch (e: Exception) {
            "Unknown"
        }
        try {
            // A successful logout returns the server model as-is. This method calls
            // AccountDataMeter.clearAllData only on the 1001/1002 failure path, never after
            // success.
            return observable.awaitSingle()

        } catch (throwable: Exception) {

            val application = AccountConfig.instance.context!!
            var errCode: Int = -1
            var errMsg: String? = null

            if (throwable is ResultException) {
                errCode = throwable.errCode
                errMsg = "${throwable.errMsg}"
            } else if (throwable is ConnectException || throwable is UnknownHostException) {
                errMsg = application.resources.getString(R.string.network_connect_error)
            } else if (throwable is InterruptedIOException) {
                errMsg = application.resources.getString(R.string.network_timeout)
            } else if (throwable is JsonParseException
                || throwable is JSONException
                || throwable is ParseException
            ) {
                throwable.printStackTrace()
                errMsg = application.resources.getString(R.string.data_parse_error)
            } else if (throwable is HttpException) {
                errMsg = application.resources.getString(R.string.http_error)
            } else if (throwable is CancellationException) {
                errMsg = null
            } else {
                errMsg = application.resources.getString(R.string.unknown_error)
            }

            // Recorded like every other failure. The token is not part of the recorded text.
            ServerAPI.getBuriedPoint().putParam("resulterr", " $throwable=>$callName").release()

            if (coroutineContext.isActive) {
                showToastIfEnabled(true, errMsg, errCode, application)
            }

            if (errCode == 1001 || errCode == 1002) {
                // A failed logout with code 1001 or 1002 still clears data, while other failure
                // codes leave it untouched.
                AccountDataMeter.clearAllData()
            }

            throwable.printStackTrace()
            if (throwable is CancellationException && !coroutineContext.isActive) throw throwable
            return BaseModel::class.java.newInstance().apply {
                setCode(errCode)
                setMsg(errMsg)
            }
        }
    }


    /**
     * 重置头像
     * @param token
     * @param body
     */
    suspend fun resetHeadImage(
        token: String,
        body: RequestBody
    ): ResetNameAndAvatarModel {

        // The request body is passed to the API as given; this method does not read or rebuild it.
        val observable =
            ServerAPI.getUserApi().resetHeadImage(token, body)

        val callName = try {
            callerName()
        } catch (e: Exception) {
            "Unknown"
        }
        try {
            // On success the server's ResetNameAndAvatarModel is returned, the same type resetName
            // produces.
            return observable.awaitSingle()

        } catch (throwable: Exception) {

            val application = AccountConfig.instance.context!!
            var errCode: Int = -1
            var errMsg: String? = null

            if (throwable is ResultException) {
                errCode = throwable.errCode
                errMsg = "${throwable.errMsg}"
            } else if (throwable is ConnectException || throwable is UnknownHostException) {
                errMsg = application.resources.getString(R.string.network_connect_error)
            } else if (throwable is InterruptedIOException) {
                errMsg = application.resources.getString(R.string.network_timeout)
            } else if (throwable is JsonParseException
                || throwable is JSONException
                || throwable is ParseException
            ) {
                throwable.printStackTrace()
                errMsg = application.resources.getString(R.string.data_parse_error)
            } else if (throwable is HttpException) {
                errMsg = application.resources.getString(R.string.http_error)
            } else if (throwable is CancellationException) {
                errMsg = null
            } else {
                errMsg = application.resources.getString(R.string.unknown_error)
            }

            // Only the exception text and caller name are recorded; the body contents never enter
            // the record.
            ServerAPI.getBuriedPoint().putParam("resulterr", " $throwable=>$callName").release()

            if (coroutineContext.isActive) {
                showToastIfEnabled(true, errMsg, errCode, application)
            }

            if (errCode == 1001 || errCode == 1002) {
                AccountDataMeter.clearAllData()
            }

            throwable.printStackTrace()
            if (throwable is CancellationException && !coroutineContext.isActive) throw throwable
            // Shares its result type with resetName, so one check of code and message handles both
            // avatar and nickname failures.
            return ResetNameAndAvatarModel::class.java.newInstance().apply {
                setCode(errCode)
                setMsg(errMsg)
            }
        }
    }

    /**
     * 重置昵称
     * @param token
     * @param account
     */
    suspend fun resetName(
        token: String,
        account: String
    ): ResetNameAndAvatarModel {

        // The value in account is passed unchanged, together with the token, to the API's
        // resetName call.
        val observable =
            ServerAPI.getUserApi().resetName(token, account)

        val callName = try {
            callerName()
        } catch (e: Exception) {
            "Unknown"
        }
        try {
            return observable.awaitSingle()

        } catch (throwable: Exception) {

            val application = AccountConfig.instance.context!!
            var errCode: Int = -1
            var errMsg: String? = null

            if (throwable is ResultException) {
                errCode = throwable.errCode
                errMsg = "${throwable.errMsg}"
            } else if (throwable is ConnectException || throwable is UnknownHostException) {
                errMsg = application.resources.getString(R.string.network_connect_error)
            } else if (throwable is InterruptedIOException) {
                errMsg = application.resources.getString(R.string.network_timeout)
            } else if (throwable is JsonParseException
                || throwable is JSONException
                || throwable is ParseException
            ) {
                throwable.printStackTrace()
                errMsg = application.resources.getString(R.string.data_parse_error)
            } else if (throwable is HttpException) {
                errMsg = application.resources.getString(R.string.http_error)
            } else if (throwable is CancellationException) {
                errMsg = null
            } else {
                // Any exception type not listed above, such as IllegalStateException, gets the
                // unknown_error message with code -1.
                errMsg = application.resources.getString(R.string.unknown_error)
            }

            ServerAPI.getBuriedPoint().putParam("resulterr", " $throwable=>$callName").release()

            if (coroutineContext.isActive) {
                showToastIfEnabled(true, errMsg, errCode, application)
            }

            if (errCode == 1001 || errCode == 1002) {
                AccountDataMeter.clearAllData()
            }

            throwable.printStackTrace()
            if (throwable is CancellationException && !coroutineContext.isActive) throw throwable
            // The reflective construction needs ResetNameAndAvatarModel to keep a public
            // no-argument constructor; removing it makes this line throw from inside the catch.
            return ResetNameAndAvatarModel::class.java.newInstance().apply {
                setCode(errCode)
                setMsg(errMsg)
            }
        }
    }

    /**
     * 免登陆-重置密码
     * @param mobileCode
     * @param account
     * @param code
     * @param password
     */
    suspend fun resetPsd(
        mobileCode: String,
        account: String,
        code: String,
        password: String
    ): RegisterModel {

        // This is the only method that takes no token. All four values go to the API unchanged,
        // matching the no-login password reset named in its doc comment.
        val observable =
            ServerAPI.getUserApi().resetPsd(mobileCode, account, code, password)

        val callName = try {
            callerName()
        } catch (e: Exception) {
            "Unknown"
        }
        try {
            return observable.awaitSingle()

        } catch (throwable: Exception) {

            val application = AccountConfig.instance.context!!
            var errCode: Int = -1
            var errMsg: String? = null

            if (throwable is ResultException) {
                errCode = throwable.errCode
                errMsg = "${throwable.errMsg}"
            } else if (throwable is ConnectException || throwable is UnknownHostException) {
                errMsg = application.resources.getString(R.string.network_connect_error)
            } else if (throwable is InterruptedIOException) {
                errMsg = application.resources.getString(R.string.network_timeout)
            } else if (throwable is JsonParseException
                || throwable is JSONException
                || throwable is ParseException
            ) {
                throwable.printStackTrace()
                errMsg = application.resources.getString(R.string.data_parse_error)
            } else if (throwable is HttpException) {
                errMsg = application.resources.getString(R.string.http_error)
            } else if (throwable is CancellationException) {
                errMsg = null
            } else {
                errMsg = application.resources.getString(R.string.unknown_error)
            }

            // The record holds only the exception text and caller name. None of the arguments,
            // password included, are added to it.
            ServerAPI.getBuriedPoint().putParam("resulterr", " $throwable=>$callName").release()

            if (coroutineContext.isActive) {
                showToastIfEnabled(true, errMsg, errCode, application)
            }

            // Even this tokenless call clears data on 1001 or 1002, so a rejected reset can affect
            // data stored for an existing session.
            if (errCode == 1001 || errCode == 1002) {
                AccountDataMeter.clearAllData()
            }

            throwable.printStackTrace()
            if (throwable is CancellationException && !coroutineContext.isActive) throw throwable
            // The failure result is a RegisterModel, the same type the successful reset returns.
            return RegisterModel::class.java.newInstance().apply {
                setCode(errCode)
                setMsg(errMsg)
            }
        }
    }

    /**
     * 获取-修改绑定手机号
     * @param token
     * @param mobileCode
     * @param account
     * @param code
     */
    suspend fun updateBindPhone(
        token: String,
        mobileCode: String,
        account: String,
        code: String
    ): BindPhoneModel {

        // Sends token, mobileCode, account and code unchanged to updateBindPhone; nothing is
        // validated here.
        val observable =
            ServerAPI.getUserApi().updateBindPhone(token, mobileCode, account, code)

        val callName = try {
            callerName()
        } catch (e: Exception) {
            "Unknown"
        }
        try {
            return observable.awaitSingle()

        } catch (throwable: Exception) {

            val application = AccountConfig.instance.context!!
            var errCode: Int = -1
            var errMsg: String? = null

            // A server rejection, for example code 1001, keeps the server's code and message, so
            // the caller sees exactly what the server reported.
            if (throwable is ResultException) {
                errCode = throwable.errCode
                errMsg = "${throwable.errMsg}"
            } else if (throwable is ConnectException || throwable is UnknownHostException) {
                errMsg = application.resources.getString(R.string.network_connect_error)
            } else if (throwable is InterruptedIOException) {
                errMsg = application.resources.getString(R.string.network_timeout)
            } else if (throwable is JsonParseException
                || throwable is JSONException
                || throwable is ParseException
            ) {
                throwable.printStackTrace()
                errMsg = application.resources.getString(R.string.data_parse_error)
            } else if (throwable is HttpException) {
                errMsg = application.resources.getString(R.string.http_error)
            } else if (throwable is CancellationException) {
                errMsg = null
            } else {
                errMsg = application.resources.getString(R.string.unknown_error)
            }

            ServerAPI.getBuriedPoint().putParam("resulterr", " $throwable=>$callName").release()

            if (coroutineContext.isActive) {
                showToastIfEnabled(true, errMsg, errCode, application)
            }

            if (errCode == 1001 || errCode == 1002) {
                AccountDataMeter.clearAllData()
            }

            throwable.printStackTrace()
            if (throwable is CancellationException && !coroutineContext.isActive) throw throwable
            // The error model has the same type as the success result, so callers branch on the
            // code rather than on the type.
            return BindPhoneModel::class.java.newInstance().apply {
                setCode(errCode)
                setMsg(errMsg)
            }
        }
    }

    /**
     * 修改密码
     * @param token
     * @param account
     * @param oldPwd
     * @param newPwd
     */
    suspend fun updatePsd(
        token: String,
        account: String,
        oldPwd: String,
        newPwd: String
    ): BindPhoneModel {

        // Sends the old and new passwords, unchanged and with the token and account, to the API's
        // updatePsd call.
        val observable =
            ServerAPI.getUserApi().updatePsd(token, account, oldPwd, newPwd)

        val callName = try {
            callerName()
        } catch (e: Exception) {
            "Unknown"
        }
        try {
            return observable.awaitSingle()

        } catch (throwable: Exception) {

            val application = AccountConfig.instance.context!!
            var errCode: Int = -1
            var errMsg: String? = null

            if (throwable is ResultException) {
                errCode = throwable.errCode
                errMsg = "${throwable.errMsg}"
            } else if (throwable is ConnectException || throwable is UnknownHostException) {
                errMsg = application.resources.getString(R.string.network_connect_error)
            } else if (throwable is InterruptedIOException) {
                errMsg = application.resources.getString(R.string.network_timeout)
            } else if (throwable is JsonParseException
                || throwable is JSONException
                || throwable is ParseException
            ) {
                throwable.printStackTrace()
                errMsg = application.resources.getString(R.string.data_parse_error)
            } else if (throwable is HttpException) {
                errMsg = application.resources.getString(R.string.http_error)
            } else if (throwable is CancellationException) {
                errMsg = null
            } else {
                errMsg = application.resources.getString(R.string.unknown_error)
            }

            // As in resetPsd, oldPwd and newPwd are not part of the recorded text.
            ServerAPI.getBuriedPoint().putParam("resulterr", " $throwable=>$callName").release()

            if (coroutineContext.isActive) {
                showToastIfEnabled(true, errMsg, errCode, application)
            }

            if (errCode == 1001 || errCode == 1002) {
                // A password change rejected with 1001 or 1002 clears data through
                // AccountDataMeter, just as the other token-based calls do.
                AccountDataMeter.clearAllData()
            }

            throwable.printStackTrace()
            if (throwable is CancellationException && !coroutineContext.isActive) throw throwable
            // Returns a BindPhoneModel, the same type updateBindPhone uses, so both results expose
            // the code and message through the same BaseModel setters.
            return BindPhoneModel::class.java.newInstance().apply {
                setCode(errCode)
                setMsg(errMsg)
            }
        }
    }

}
