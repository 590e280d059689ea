/*
 * Turns an RxJava call into a coroutine Result. setSubscribeResult waits for the first emitted
 * item and wraps it in Result.success. Any failure is mapped to a user-facing message from the
 * app's string resources, reported through the buried-point API, optionally shown as a toast, and
 * returned as a Result.failure holding a ResultException. Error codes 1001 and 1002 also wipe
 * stored account data. callerName supplies the label sent with each report, and subclasses share
 * the toast and data-clearing helpers.
 */
package com.ralbenex.accountservices.services

import android.content.Context
import android.widget.Toast
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.R
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.net.ServerAPI
import com.ralbenex.accountservices.net.exception.ResultException
import com.ralbenex.accountservices.utils.ToastUtils
import io.reactivex.rxjava3.core.Observable
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.rx3.awaitFirstOrNull
import org.json.JSONException

@Deprecated("")
open class AccountServices {

    /**
     * suspend 方法的调用者方法名
     */
    fun callerName(): String {
        // Reads frame 5 of the current thread's stack and formats it as class.method. With fewer
        // than 5 frames the first frame is used, and any exception while reading yields "Unknown".
        return try {
            val stackTrace = Thread.currentThread().stackTrace
            if (stackTrace.size<5)return "${stackTrace.first().className}.${stackTrace.first().methodName}"
            return "${stackTrace[5].className}.${stackTrace[5].methodName}"
        } catch(e: Exception) {
            e.printStackTrace()
            "Unknown"
        }
    }

    fun clearAccountData() {
        AccountDataMeter.clearAllData()
    }

    fun showToast(message: String?, code: Int, context: Context) {
        // A null message shows nothing.
        message?.let {
            ToastUtils.showToast(context, it, Toast.LENGTH_SHORT)
        }
    }
    fun showToastIfEnabled(isToast: Boolean, message: String?, code: Int, context: Context) {
        if (isToast) {
            showToast(message, code, context)
        }
    }


    suspend fun setSubscribeResult(observable: Observable<Any>, isToast: Boolean = true) : Result<Any?> {
        val callerName = try {
            callerName()
        } catch (e: Exception) {
            "Unknown"
        }
        var errCode = -1
        var msg: String? = null
        var err:Throwable? = null
        try {
            // An observable that completes without emitting gives null here, which becomes a
            // failure with code -1 and message "data is null" rather than a success.
            val tryData=observable.awaitFirstOrNull()
            tryData?.let {
                return Result.success(it)
            }
            return Result.failure(ResultException(-1, "data is null", NullPointerException()))
        } catch (e: Exception) {
            // Rethrows if this coroutine has been cancelled, so a cancelled caller gets the
            // cancellation instead of an error result.
            currentCoroutineContext().ensureActive()
            err=e
        }
        // Requires the default config to hold a context; if it is null, the !! throws before any
        // message is chosen.
        val context= AccountConfig.getDefaultConfig().context!!
        when(err) {
            is ResultException -> {
                errCode=err.errCode
                try{
                    // The template turns a null errMsg into the text "null". Only the exact text
                    // "rights invalid" is swapped for a local resource string, and a failed lookup
                    // falls back to the raw text.
                    msg = if("${err.errMsg}"=="rights invalid"){
                        context.resources.getString(R.string.e)
                    }else{
                        "${err.errMsg}"
                    }
                }catch (e: Exception){
                    msg="${err.errMsg}"
                }

            }
            is ConnectException, is UnknownHostException-> {
                msg=context.resources.getString(R.string.b)
            }
            is java.io.InterruptedIOException-> {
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
        // Every caught exception is reported, unless the calling coroutine was cancelled. Failures
        // other than ResultException keep code -1.
        ServerAPI.getBuriedPoint().putParam("result-err",  " $err" + "=>" + callerName).release()
        showToastIfEnabled(isToast,msg,errCode,context)
        // Only these two codes clear account data. errCode stays -1 for every non-ResultException
        // failure, so network or parse errors never clear it.
        if(errCode==1001||errCode==1002){
            clearAccountData()
        }
        err.printStackTrace()
        // The failure carries the original throwable alongside the code and message chosen above.
        return Result.failure(ResultException(errCode, msg, err))
    }



}
