package com.ralbenex.accountservices.net.utils

import android.net.Uri

object UrlUtils {
    /**
     * The decoded query parameters of url, in order; a repeated name keeps its last value.
     */
    fun parseQueryParams(url: String): Map<String, String> {
        val uri = Uri.parse(url)
        return uri.queryParameterNames.associateWith { uri.getQueryParameter(it) ?: "" }
    }
}
