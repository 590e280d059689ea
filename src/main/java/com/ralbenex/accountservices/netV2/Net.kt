/*
 * Holds the default server root that ServerV2API builds its base URL from.
 */
package com.ralbenex.accountservices.netV2

object Net {
    var baseUrl: String= "https://inapp.v3.zh.service.example"
}
