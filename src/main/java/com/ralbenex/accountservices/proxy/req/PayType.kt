package com.ralbenex.accountservices.proxy.req

/**
 * Source-retained marker of the server's pay type of an order (1 Alipay, 2 WeChat, ...).
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PayType
