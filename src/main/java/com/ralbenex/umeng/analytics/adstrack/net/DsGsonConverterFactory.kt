/*
 * Converts Retrofit bodies with one shared Gson. Requests are written by a Gson TypeAdapter into
 * an in-memory buffer and sent as UTF-8 JSON. Responses are read into a single string, parsed
 * first as BaseModel to check its code, and only then parsed into the requested type. Codes 200
 * and 2201 count as success; any other code becomes a ResultException carrying that code and
 * message, so callers see business failures as stream errors rather than as results.
 */
package com.ralbenex.umeng.analytics.adstrack.net

import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.netV2.exception.ResultException
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.OutputStreamWriter
import java.io.Writer
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class DsGsonConverterFactory private constructor(
    private val gson: Gson
) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        // The unchecked cast lets the adapter accept any value, because Retrofit only passes
        // values of the declared parameter type.
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
        return GsonRequestBodyConverter(gson, adapter)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // Only the target type is stored here; parsing and the code check happen per response in
        // convert.
        return GsonResponseBodyConverter<Any>(gson, type)
    }

    companion object {
        fun create(gson: Gson): DsGsonConverterFactory {
            return DsGsonConverterFactory(gson)
        }
    }

    private class GsonRequestBodyConverter<T>(
        val gson: Gson,
        val adapter: TypeAdapter<T>
    ) : Converter<T, RequestBody> {
        private val mediaType: MediaType? = "application/json; charset=UTF-8".toMediaTypeOrNull()
        private val charset: Charset = StandardCharsets.UTF_8

        override fun convert(value: T): RequestBody? {
            val buffer = Buffer()
            // The writer encodes characters to UTF-8 bytes directly into the Okio buffer, so no
            // intermediate string is built.
            val writer: Writer =
                OutputStreamWriter(buffer.outputStream(), charset)
            val jsonWriter: JsonWriter = gson.newJsonWriter(writer)
            adapter.write(jsonWriter, value)
            // Closing flushes the characters the writer still holds into the buffer; reading the
            // buffer before this could yield a truncated or empty body.
            jsonWriter.close()
            return buffer.readByteString().toRequestBody(mediaType)
        }
    }

    private class GsonResponseBodyConverter<T>(
        val gson: Gson,
        val type: Type
    ) : Converter<ResponseBody, T> {

        override fun convert(value: ResponseBody): T {
            // A response body can be consumed only once, so it is read into one string that both
            // parse passes reuse.
            val response: String = value.string()
            try {
                val def: BaseModel = gson.fromJson(response, BaseModel::class.java)
                // For example, a body with code 2201 is returned as the target type, while code
                // 500 throws ResultException(500, msg).
                when (def.code) {
                    200, 2201 -> {
                        return gson.fromJson(response, type)
                    }
                    else -> {
                        throw ResultException(def.code, def.msg)
                    }
                }
            } finally {
                value.close()
            }
        }

    }
}
