package com.belroro.ads.callback

/**
 *  中介 隐私配置
 */
interface IMediationPrivacyConfig
