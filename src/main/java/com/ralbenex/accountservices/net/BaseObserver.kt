/*
 * Base RxJava observer for account network calls that passes each emitted model to the abstract
 * onResponse and turns any error into a short user-facing message. onError maps the throwable's
 * type to a string resource, or takes the server's own message and code from a ResultException. It
 * shows the text through showMessage, which subclasses may override, and then clears stored
 * account data for error codes 1001 and 1002. Subscription and completion events are ignored, and
 * the Context comes from AccountConfig's singleton.
 */
package com.ralbenex.accountservices.net

import android.content.Context
import android.widget.Toast
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.R
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.net.exception.ResultException
import com.ralbenex.accountservices.utils.ToastUtils
import com.google.gson.JsonParseException
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.ParseException
import org.json.JSONException
import retrofit2.HttpException

/**
 * Description: 观察者处理基类
 *
 */
abstract class BaseObserver<T : BaseModel> : Observer<T> {

    /**
     * 获取context
     */
    fun getContext(): Context? {
        return AccountConfig.instance.context
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: T) {

        // Every emitted value goes straight to the subclass; this observer does no checking of its
        // own.
        onResponse(t)
    }

    /**
     * 获取实体类Data
     *
     * @param response BaseModel实体类
     */
    abstract fun onResponse(response: BaseModel)

    override fun onError(e: Throwable) {
        var errMsg: String
        // -1 stands for errors that did not come back as a server result; only the ResultException
        // branch replaces it.
        var errCode = -1
        if (e is ResultException) {
            errMsg = e.errMsg.toString()
            errCode = e.errCode
        } else if (e is ConnectException
            || e is UnknownHostException
        ) {
            // These lookups use !!, so AccountConfig's context must be set before any error other
            // than a ResultException arrives.
            errMsg = getContext()!!.resources.getString(R.string.account_error_to_network)
        } else if (e is InterruptedIOException) {
            // SocketTimeoutException extends InterruptedIOException, so connect, read and write
            // timeouts all take this branch.
            errMsg = getContext()!!.resources.getString(R.string.account_error_to_time_out)
        } else if (e is JsonParseException
            || e is JSONException
            || e is ParseException
        ) {
            errMsg = getContext()!!.resources.getString(R.string.account_error_to_parse)
            e.printStackTrace()
        } else if (e is HttpException) {
            // Retrofit's RxJava adapter raises HttpException for non-2xx responses, which are
            // reported here as a server error.
            errMsg = getContext()!!.resources.getString(R.string.account_error_to_serve)
        } else {
            // Any other throwable adds its own message to the generic text; a throwable with a
            // null message shows the text followed by "null".
            errMsg = getContext()!!.resources.getString(R.string.account_error_to_msg) + e.message
        }
        e.printStackTrace()
        showMessage(errMsg, errCode)
        // Clearing runs after the message is shown. For example, a ResultException with errCode
        // 1001 shows its errMsg and then calls AccountDataMeter.clearAllData.
        if (errCode == 1001 || errCode == 1002) {
            clearAccountData()
        }
    }

    fun clearAccountData() {
        AccountDataMeter.clearAllData()
    }

    /**
     * Subclasses can override this to show errors in another way or to react to the code; by
     * default it shows a short toast.
     */
    open fun showMessage(errMsg: String, errCode: Int) {
        ToastUtils.showToast(getContext(), errMsg, Toast.LENGTH_SHORT)
    }

    /**
     * 异常原因
     */
    enum class ExceptionReason {
        /**
         * 网络问题
         */
        BAD_NETWORK,

        /**
         * 连接错误
         */
        CONNECT_ERROR,

        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,

        /**
         * 解析数据失败
         */
        PARSE_ERROR,

        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }

    override fun onComplete() {
        //do nothing
    }
}
