/*
 * Turns RxJava Observables and coroutine Deferreds into Kotlin Result values so that callers get a
 * failure value instead of an exception. awaitObservable and awaitDeferred read a caller name from
 * the thread stack before they suspend, await the source, and on any exception pass it to
 * handleError. handleError picks a message from string resources by exception type, reports the
 * exception with the caller name, may show a toast, and clears stored account data when the code
 * is 3. Its code and message then go into the returned ResultException.
 */
package com.ralbenex.accountservices.servicesV2

import android.content.Context
import android.widget.Toast
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.R
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.netV2.ServerV2API
import com.ralbenex.accountservices.netV2.exception.ResultException
import com.ralbenex.accountservices.utils.ToastUtils
import com.google.gson.JsonParseException
import io.reactivex.rxjava3.core.Observable
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.isActive
import kotlinx.coroutines.rx3.awaitSingle
import org.json.JSONException
import retrofit2.HttpException

open class AccountServicesV2{


    /**
     * Returns "class.method" of stack frame 5, counted from the top of the current thread's stack,
     * or of the top frame when the stack has fewer than 5 entries; any exception gives "Unknown".
     */
    fun getCallerName(): String {
        try {
            //获取当前线程栈信息
            val stackTrace = Thread.currentThread().stackTrace
            return if(stackTrace.size<5){
                //栈深度不足 返回栈顶的类名和方法名
                "${stackTrace.first().className}.${stackTrace.first().methodName}"
            }else{
                "${stackTrace[5].className}.${stackTrace[5].methodName}"
            }
        }catch (e:Exception){
            e.printStackTrace()
            return "Unknown"
        }

    }

    /**
     * Only a ResultException supplies a code; every other exception keeps -1. A
     * CancellationException gives a null message, which showToast then skips.
     */
    suspend fun handleError(methodName:String,isToast: Boolean,e: Exception): BaseModel {

        val context = AccountConfig.instance.context!!
        var code = -1
        val msg =
            when (e) {

                is ResultException -> {
                    code = e.errCode
                    e.errMsg.toString()
                }

                is ConnectException,
                is UnknownHostException -> {
                    context.resources.getString(R.string.connect_error)
                }

                is InterruptedIOException -> {
                    context.resources.getString(R.string.timeout_error)
                }

                is JsonParseException,
                is JSONException,
                is ParseException -> {
                    context.resources.getString(R.string.parse_error)
                }

                is HttpException -> {
                    context.resources.getString(R.string.http_error)
                }

                is CancellationException ->{
                    null
                }
                else -> {
                    context.resources.getString(R.string.unknown_error)
                }
            }

        // The report is sent for every exception, cancellation included, before any toast is
        // shown.
        ServerV2API.getBuriedPoint().putParam(
            "resulterr"," $e=>$methodName"
        ).release()
        // No toast when the calling coroutine is no longer active.
        if(coroutineContext.isActive){
            showErrorToast(isToast,msg,code,context)
        }

        // Since other exceptions keep -1, only a ResultException with errCode 3 clears the account
        // data.
        if(code==3){
            clearAccountData()
        }

        return BaseModel(code, msg)
    }



    fun clearAccountData(){
        AccountDataMeter.clearAllData()
    }


    /**
     * A null message shows nothing.
     */
    fun showToast(msg: String?, code: Int, context: Context) {
        msg?.let {
            ToastUtils.showToast(context, it, Toast.LENGTH_SHORT)
        }

    }


    internal fun showErrorToast(isToast: Boolean, msg: String?, code: Int, context: Context) {
        if (isToast){
            showToast(msg,code,context)
        }
    }

    /**
     * 等待Observable的结果，出错时统一处理并返回失败的Result
     */
    internal suspend fun <T: Any> awaitObservable(
        observable: Observable<T>,
        isToast: Boolean,
    ): Result<T> {
        // Read before the await suspends, while the thread stack still holds the frames of the
        // calling code.
        val methodName = try {
            getCallerName()
        }catch (e: Exception){
            "Unknown"
        }

        return try {
            val result = observable.awaitSingle()
            // A null value also becomes a failure, with code -1 and message "data is null".
            if(result!=null) {
                Result.success(result)
            }else {
                Result.failure(ResultException(-1,"data is null",NullPointerException()))
            }
        } catch (e: Exception) {
            val model = handleError(methodName, isToast, e)
            e.printStackTrace()
            // Cancellation of this coroutine is rethrown so that it spreads as usual. A
            // CancellationException that arrives while the coroutine is still active becomes a
            // failure with code -1 and a null message.
            if (e is CancellationException && !coroutineContext.isActive) throw e
            // The original exception is kept as the cause, next to the mapped code and message.
            Result.failure(ResultException(model.code, model.msg, e))
        }
    }

    /**
     * Does the same as awaitObservable for a Deferred, except that a null result is not checked.
     */
    internal suspend fun awaitDeferred(
        deferred: Deferred<Any>,
        isToast: Boolean
    ): Result<Any> {
        val methodName = try {
            getCallerName()
        }catch (e: Exception){
            "Unknown"
        }

        return try {
            val result = deferred.await()
            Result.success(result)
        } catch (e: Exception) {
            val model = handleError(methodName, isToast, e)
            e.printStackTrace()
            if (e is CancellationException && !coroutineContext.isActive) throw e
            Result.failure(ResultException(model.code, model.msg, e))
        }
    }
}
