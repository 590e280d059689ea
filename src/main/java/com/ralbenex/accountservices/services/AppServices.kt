/*
 * Wraps three API calls (app update check, email code and mobile code) as suspend functions on a
 * singleton that inherits the helpers of AccountServices. Each builds its request observable,
 * awaits the first item and returns it directly, or null when nothing is emitted. Cancellation is
 * rethrown. Other exceptions are mapped to a message, reported with the caller's name, toasted
 * only when the coroutine is still active and the function enables it, and turned into a fresh
 * model instance carrying the error code and message. Codes 1001 and 1002 also clear stored
 * account data.
 */
package com.ralbenex.accountservices.services

import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.R
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.CheckAppInfoModel
import com.ralbenex.accountservices.net.ServerAPI
import com.ralbenex.accountservices.net.exception.ResultException
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.rx3.awaitFirstOrNull
import org.json.JSONException

object AppServices : AccountServices() {

    //升级apk接口
    suspend fun checkAppUpdate(channel: String):Any?  {
        // This class is instantiated by reflection on failure, so it needs a no-argument
        // constructor that newInstance can call.
        val modelClass = CheckAppInfoModel::class.java
        val service = ServerAPI.getApi().checkAppUpdate(channel)
        val callerName = try {
            callerName()
        } catch (e: Exception) {
            "Unknown"
        }
        var errCode = -1
        var msg: String? = null
        var err:Throwable? = null
        try {
            // A successful call returns here and never reaches the error handling. A completion
            // without items returns null rather than an error model.
            return service.awaitFirstOrNull()
        } catch (e: Exception) {
            // Cancellation skips the report, toast, data clearing and error model, and propagates
            // to the caller.
            if (e is CancellationException) throw e
            err=e
        }
        val context= AccountConfig.getDefaultConfig().context!!
        // Update-check failures are reported and returned but never shown to the user.
        val isShowToast=false
        when(err) {
            is ResultException -> {
                // A ResultException keeps its server code; every other exception leaves errCode at
                // -1 and only supplies a local resource message.
                errCode=err.errCode
                msg="${err.errMsg}"
            }
            is ConnectException, is UnknownHostException-> {
                msg=context.resources.getString(R.string.b)
            }
            is java.io.InterruptedIOException -> {
                msg=context.resources.getString(R.string.c)
            }
            is com.google.gson.JsonParseException, is JSONException, is java.text.ParseException-> {
                err.printStackTrace()
                msg=context.resources.getString(R.string.d)
            }
            is retrofit2.HttpException -> {
                msg=context.resources.getString(R.string.a)
            }
            is CancellationException -> {
                msg=null;
            }
            else -> {
                msg=context.resources.getString(R.string.f)
            }
        }
        // The report key here is "resulterr", not the "result-err" key used by the base class.
        ServerAPI.getBuriedPoint().putParam("resulterr", " $err" + "=>" + callerName).release()

        //协程已取消时不提示
        coroutineContext.apply {
            if (isActive) {
                showToastIfEnabled(isShowToast,msg,errCode,context)
            }
        }
        if(errCode==1001||errCode==1002){
            AccountDataMeter.clearAllData()
        }
        err.printStackTrace()
        // For example, a ConnectException yields a model with code -1 and the R.string.b text. A
        // ResultException with code 1002 yields code 1002, its server message and cleared account
        // data.
        val resultInit: Any = modelClass.newInstance()
        // Code and message are set only if the new instance is a BaseModel; otherwise it is
        // returned with its default values.
        if (resultInit is BaseModel) {
            resultInit.setCode(errCode)
            resultInit.setMsg(msg)
        }
        return resultInit


    }


    //获取邮箱验证码
    suspend fun getEmailVerificationCode(email: String): Any? {
        // Follows the same flow as checkAppUpdate, except that failures are toasted and the error
        // result is a plain BaseModel.
        val modelClass = BaseModel::class.java
        val service = ServerAPI.getApi().getEmailVerificationCode(email)
        val callerName = try {
            callerName()
        } catch (e: Exception) {
            "Unknown"
        }
        var errCode = -1
        var msg: String? = null
        var err:Throwable? = null
        try {
            return service.awaitFirstOrNull()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            err=e
        }
        val context= AccountConfig.getDefaultConfig().context!!
        val isShowToast=true
        when(err) {
            is ResultException -> {
                errCode=err.errCode
                // A null errMsg becomes the text "null" through the template, and the toast shows
                // that text.
                msg="${err.errMsg}"
            }
            is ConnectException, is UnknownHostException-> {
                msg=context.resources.getString(R.string.b)
            }
            is java.io.InterruptedIOException -> {
                msg=context.resources.getString(R.string.c)
            }
            is com.google.gson.JsonParseException, is JSONException, is java.text.ParseException-> {
                err.printStackTrace()
                msg=context.resources.getString(R.string.d)
            }
            is retrofit2.HttpException -> {
                msg=context.resources.getString(R.string.a)
            }
            is CancellationException -> {
                msg=null;
            }
            else -> {
                msg=context.resources.getString(R.string.f)
            }
        }
        ServerAPI.getBuriedPoint().putParam("resulterr", " $err" + "=>" + callerName).release()

        //协程已取消时不提示
        coroutineContext.apply {
            if (isActive) {
                showToastIfEnabled(isShowToast,msg,errCode,context)
            }
        }
        if(errCode==1001||errCode==1002){
            AccountDataMeter.clearAllData()
        }
        err.printStackTrace()
        val resultInit: Any = modelClass.newInstance()
        if (resultInit is BaseModel) {
            resultInit.setCode(errCode)
            resultInit.setMsg(msg)
        }
        return resultInit


    }


    //获取手机验证码
    suspend fun getMobileVerificationCode(mobile: String, type: String, mobileCode: String): Any? {
        val modelClass = BaseModel::class.java
        // The API receives the arguments in a different order from this function's parameters:
        // mobileCode first, then mobile, then type.
        val service = ServerAPI.getApi().getMobileVerificationCode(mobileCode, mobile, type)
        val callerName = try {
            callerName()
        } catch (e: Exception) {
            "Unknown"
        }
        var errCode = -1
        var msg: String? = null
        var err:Throwable? = null
        try {
            return service.awaitFirstOrNull()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            err=e
        }
        val context= AccountConfig.getDefaultConfig().context!!
        val isShowToast=true
        when(err) {
            is ResultException -> {
                errCode=err.errCode
                msg="${err.errMsg}"
            }
            is ConnectException, is UnknownHostException-> {
                msg=context.resources.getString(R.string.b)
            }
            is java.io.InterruptedIOException -> {
                msg=context.resources.getString(R.string.c)
            }
            is com.google.gson.JsonParseException, is JSONException, is java.text.ParseException-> {
                err.printStackTrace()
                msg=context.resources.getString(R.string.d)
            }
            is retrofit2.HttpException -> {
                msg=context.resources.getString(R.string.a)
            }
            is CancellationException -> {
                msg=null;
            }
            else -> {
                msg=context.resources.getString(R.string.f)
            }
        }
        ServerAPI.getBuriedPoint().putParam("resulterr", " $err"  + "=>" + callerName).release()

        //协程已取消时不提示
        coroutineContext.apply {
            if (isActive) {
                showToastIfEnabled(isShowToast,msg,errCode,context)
            }
        }
        if(errCode==1001||errCode==1002){
            AccountDataMeter.clearAllData()
        }
        err.printStackTrace()
        // If newInstance throws, that exception leaves this function uncaught, after the report
        // and toast have already happened.
        val resultInit: Any = modelClass.newInstance()
        if (resultInit is BaseModel) {
            resultInit.setCode(errCode)
            resultInit.setMsg(msg)
        }
        return resultInit

    }


}
