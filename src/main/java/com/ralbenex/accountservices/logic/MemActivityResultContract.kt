/*
 * Launches the member page with no input, building its intent from mem, which must be assigned
 * beforehand, and returns the raw result code.
 */
package com.ralbenex.accountservices.logic

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * 跳转会员页协议
 */
class MemActivityResultContract:ActivityResultContract<Unit,Int>() {
    lateinit var mem:Mem
    override fun createIntent(context: Context, input: Unit): Intent {
        return mem.run { getMemIntent(context) }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}
