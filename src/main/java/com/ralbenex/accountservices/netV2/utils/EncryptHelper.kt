package com.ralbenex.accountservices.netV2.utils

import java.util.Base64

/**
 * The request encoding the account server reads: the parameters' JSON as URL-safe Base64 of its
 * UTF-8 bytes. Responses streamed back (the QR login events) come the same way.
 */
object EncryptHelper {
    fun encrypt(text: String): String? =
        Base64.getUrlEncoder().withoutPadding().encodeToString(text.toByteArray(Charsets.UTF_8))

    fun decrypt(text: String): String? = try {
        String(Base64.getUrlDecoder().decode(text), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        null
    }
}
