/*
 * Provides one lazily created shared UserSetting and an Activity extension that starts the
 * settings activity class configured in AccountConfig.
 */
package com.ralbenex.accountservices.logic

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ralbenex.accountservices.AccountConfig

fun Activity.startSettingActivity() {
    startActivity(UserSetting.getInstance().createIntent(this))
}

class UserSetting {
    companion object {
        private var instance: UserSetting? = null
        /**
         * Double-checked creation: the lock is taken only while the instance is still null.
         */
        fun getInstance(): UserSetting {
            if (instance == null) {
                synchronized(UserSetting::class.java) {
                    if (instance == null) {
                        instance = UserSetting()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Throws NullPointerException when no settings activity class has been configured in
     * AccountConfig, so configuration must happen before any caller of startSettingActivity.
     */
    fun createIntent(context: Context): Intent {
        val settingActivity = AccountConfig.instance.activityConfig().settingActivity()
        if (settingActivity == null) {
            throw NullPointerException("SettingActivity is null, please set SettingActivity first ")
        }
        return Intent(context, settingActivity)
    }
}
