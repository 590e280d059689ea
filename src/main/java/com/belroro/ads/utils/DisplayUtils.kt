package com.belroro.ads.utils

/**
 * 显示工具
 *
 */
object DisplayUtils
