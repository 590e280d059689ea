package com.ralbenex.accountservices.net.factory

import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.net.exception.ResultException
import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Parses a response into the declared type when its code is 200; any other code is thrown as a
 * ResultException with the server's code and msg.
 */
class DsGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = Converter<ResponseBody, Any> { value ->
        value.use {
            val response = it.string()
            val def = gson.fromJson(response, BaseModel::class.java)
            if (def.code != 200) throw ResultException(def.code, def.msg)
            gson.fromJson(response, type)
        }
    }

    companion object {
        fun create(gson: Gson) = DsGsonConverterFactory(gson)
    }
}
