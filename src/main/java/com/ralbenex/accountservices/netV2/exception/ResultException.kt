package com.ralbenex.accountservices.netV2.exception

/**
 * A response whose code is not a success code: the server's code and message.
 */
class ResultException(val errCode: Int, val errMsg: String?, cause: Throwable? = null) :
    RuntimeException(errMsg, cause)
