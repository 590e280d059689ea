/*
 * Turns RxJava 3 network results into one success callback and one error path. Each emitted model
 * goes straight to onSuccess. onError maps the throwable to a code and a user-facing message,
 * shows it, and clears stored account data when the code is 3. Subclasses supply onSuccess and may
 * override showError to replace the default toast. Subscription and completion are ignored.
 */
package com.ralbenex.accountservices.netV2

import android.content.Context
import android.widget.Toast
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.R
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.netV2.exception.ResultException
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

abstract class BaseObserver<T : BaseModel> : Observer<T> {

    private val appContext: Context?
        get() = AccountConfig.instance.context

    enum class ExceptionReason {
        BAD_NETWORK,
        CONNECT_ERROR,
        CONNECT_TIMEOUT,
        PARSE_ERROR,
        UNKNOWN_ERROR
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {
        onSuccess(t)
    }

    /**
     * Only a ResultException carries the server's own code and message; every other throwable gets
     * code -1 and a localized string, so only a server result with errCode 3 reaches
     * handleTokenExpired. The localized branches read appContext with !!, so they need
     * AccountConfig's context to be set.
     */
    override fun onError(e: Throwable) {
        val code: Int
        var message: String
        if (e is ResultException) {
            code = e.errCode
            message = "" + e.errMsg
        } else if (e is ConnectException || e is UnknownHostException) {
            code = -1
            message = appContext!!.resources.getString(R.string.connect_error)
        } else if (e is InterruptedIOException) {
            code = -1
            message = appContext!!.resources.getString(R.string.connect_timeout)
        } else if (e is JsonParseException
            || e is JSONException
            || e is ParseException
        ) {
            code = -1
            e.printStackTrace()
            message = appContext!!.resources.getString(R.string.parse_error)
        } else if (e is HttpException) {
            code = -1
            message = appContext!!.resources.getString(R.string.bad_network)
        } else {
            code = -1
            // The raw exception message is appended after the localized text; a null message is
            // appended as the word null.
            message = appContext!!.resources.getString(R.string.unknown_error) + e.message
        }
        e.printStackTrace()
        showError(message, code)
        if (code == 3) {
            handleTokenExpired()
        }
    }

    open fun showError(msg: String, code: Int) {
        ToastUtils.showToast(appContext, msg, Toast.LENGTH_SHORT)
    }

    fun handleTokenExpired() {
        AccountDataMeter.clearAllData()
    }

    override fun onComplete() {}

    abstract fun onSuccess(response: T)
}
