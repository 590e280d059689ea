package com.ralbenex.accountservices.net.utils

import java.util.Base64

/**
 * The request encoding the v1 account server reads: the parameters' JSON as URL-safe Base64 of
 * its UTF-8 bytes.
 */
object EncryptHelper {
    fun encrypt(text: String): String? =
        Base64.getUrlEncoder().withoutPadding().encodeToString(text.toByteArray(Charsets.UTF_8))
}
