package com.ralbenex.accountservices.netV2.utils

import android.net.Uri
import com.google.gson.JsonArray

object UrlUtils {
    /**
     * The decoded query parameters of url, in order: a String, or a JsonArray of the values when
     * the name is repeated (a list parameter).
     */
    fun parseQueryParams(url: String): Map<String, Any> {
        val uri = Uri.parse(url)
        return uri.queryParameterNames.associateWith { name ->
            val values = uri.getQueryParameters(name)
            if (values.size == 1) values[0] else JsonArray().apply { values.forEach { add(it) } }
        }
    }
}
