package com.ralbenex.accountservices.interfaces

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * A module's start-up, found through ServiceLoader and run by AccountConfig.start.
 */
interface IInit {
    fun init(context: Context)

    fun needAgreePrivacyInit(application: Application?)

    fun init(activity: Activity) {}

    /**
     * Called once the remote config request has finished.
     */
    fun requestRemoteConfig(isSuccess: Boolean) {}

    /**
     * Checks for a newer app version; data gets whether there is one. False when no check runs.
     */
    fun checkUpdateApp(activity: FragmentActivity, isShowDialog: Boolean, data: (Boolean) -> Unit): Boolean = false
}
