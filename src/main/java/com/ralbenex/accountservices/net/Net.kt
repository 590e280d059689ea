/*
 * Holds the default, mutable base URL that ServerAPI falls back to.
 */
package com.ralbenex.accountservices.net

internal object Net {
    var baseUrl = "http://inapp.service.example/"
}
