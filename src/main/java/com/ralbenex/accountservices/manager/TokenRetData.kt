/*
 * Holds a token request's outcome: vendor, code, message, failure data, request ids and token.
 */
package com.ralbenex.accountservices.manager

data class TokenRetData(
    var vendorName: String?,
    var code: String?,
    var msg: String?,
    var carrierFailedResultData: String,
    var requestId: String?,
    var requestCode: Int,
    var token: String?,
)
