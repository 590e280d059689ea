package com.ralbenex.accountservices.logic

/**
 * 会员侧辅助（当前仅占位）。
 */
object MemState
