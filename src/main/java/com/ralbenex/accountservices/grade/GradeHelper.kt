/*
 * Decides whether and when to show an in-app rating dialog, then shows it over the app's current
 * top activity. parseRemoteConfig builds the settings bean that shouldShowGrade and
 * startGradeDialogTask consume. shouldShowGrade runs a random probability gate, then a schedule
 * based on install days, app entries or an earlier "later" click, with calendar days counted by
 * isDaysElapsed. startGradeDialogTask stores the bean, reloads the app's activity package names
 * and runs goGrade now or after a delay. goGrade vets the top activity and opens the dialog on the
 * UI thread. The singleton's fields carry state between these calls.
 */
package com.ralbenex.accountservices.grade

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.utils.AsLog
import com.ralbenex.commonbase.base.dialog.BaseDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

object GradeHelper {

    private const val TAG = "GradeHelper"
    /**
     * Backs every persisted check here: the overall show gate, the count of dialogs already shown,
     * and the flag, time and entry count of the last "later" click.
     */
    val dataSource = GradeDataSource()

    /**
     * Replaced on each startGradeDialogTask call; its timeOn sets the delay before goGrade runs.
     */
    var goodReputationBean: GoodReputationBean = GoodReputationBean()

    /** 本应用 activity 所属的包名，用于判断栈顶页面是否属于本应用 */
    private val activityPackages: MutableList<String> = mutableListOf()

    /**
     * Set true when startGradeDialogTask passes the data-source gate, and false when that gate
     * fails or once a dialog is shown.
     */
    var canShowGradeDialog = true

    /**
     * Assigned only on the delayed path. A later allowed start cancels the previous job.
     */
    var goGradeTask: Job? = null

    // 根据 Activity 获取 GradeDialog 的实现类
    var dialogFactory: ((Activity) -> BaseGradeDialog?)? = null

    /**
     * Top activities of these classes, like the configured first activity, postpone the dialog
     * until such an activity is destroyed.
     */
    private val blacklistActivities: MutableList<Class<out Activity>> = mutableListOf()

    /**
     * 启动弹窗活动
     */
    fun startGradeDialogTask(mContext: Context, bean: GoodReputationBean) {
        if (AccountConfig.instance.logPrintSwitch) {
            AsLog.logInfoWithTag(
                TAG,
                "startGradeDialogTask: goodReputationBean:$bean"
            )
        }
        // Stored before the gate, so timeOn below and later reads see the latest config even when
        // nothing is shown.
        goodReputationBean = bean
        if (dataSource.shouldShowGradeDialog()) {
            canShowGradeDialog = true
            // Rebuilt on each allowed start, because goGrade only shows the dialog over activities
            // whose package matches an entry here.
            activityPackages.clear()
            activityPackages.addAll(loadActivityPackages(mContext))
            // Only one delayed attempt can be pending; cancelling the old job stops a stale config
            // from showing a second dialog.
            goGradeTask?.cancel()
            // timeOn is in seconds: 50 gives a 50000 ms delay, and 0 still goes through the
            // coroutine, while a negative value runs goGrade at once on the caller's thread.
            if (goodReputationBean.timeOn >= 0) {
                // GlobalScope keeps the wait alive beyond any single activity, so goGrade checks
                // whatever activity is on top when the delay ends.
                goGradeTask = GlobalScope.launch(Dispatchers.Default) {
                    delay(goodReputationBean.timeOn * 1000)
                    if (AccountConfig.instance.logPrintSwitch) {
                        AsLog.logInfoWithTag(TAG, "startGradeDialogTask: 延时结束")
                    }
                    goGrade()
                }
            } else {
                goGrade()
            }
        } else {
            canShowGradeDialog = false
        }
    }

    /**
     * Clears canShowGradeDialog before showing, then uses the factory's dialog for this activity
     * when it returns one.
     */
    private fun showGradeDialog(activity: Activity) {
        AsLog.logInfoWithTag(TAG, "show dialog success")
        canShowGradeDialog = false
        // A missing factory, or one that returns null, falls back to the default GradeDialog.
        val dialog: BaseDialog = dialogFactory?.invoke(activity) ?: GradeDialog(activity)
        dialog.show()
    }

    /**
     * The second level is read only after the first passes, so a failed random draw skips all
     * persisted schedule checks.
     */
    fun shouldShowGrade(bean: GoodReputationBean): Boolean {
        if (AccountConfig.instance.logPrintSwitch) {
            AsLog.logDebugWithTag(TAG, "Perform auto good review judgment")
        }
        val meetsFirstLevel = meetsFirstLevelCondition(bean)
        if (AccountConfig.instance.logPrintSwitch) {
            AsLog.logDebugWithTag(TAG, "Meet the first level prerequisite： $meetsFirstLevel")
        }
        // If not satisfied, return false
        if (!meetsFirstLevel) {
            return false
        }
        val meetsSecondLevel = meetsSecondLevelCondition(bean)
        if (AccountConfig.instance.logPrintSwitch) {
            AsLog.logDebugWithTag(TAG, "Meet the second level prerequisite: $meetsSecondLevel")
        }
        return meetsSecondLevel
    }

    /**
     * 获取activity 包名
     */
    fun loadActivityPackages(context: Context): List<String> {
        // GET_ACTIVITIES fills packageInfo.activities with this app's declared activities; any
        // failure yields an empty list, after which goGrade treats no activity as the app's own
        // and shows nothing.
        try {
            val packageInfo =
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_ACTIVITIES
                )
            // 获取每个 activity 所属的包名
            val activities = packageInfo.activities
            return activities?.map { it.packageName }?.toList() ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
    }

    /**
     * Can run on a background dispatcher, on the main thread after a destroy callback, or directly
     * from startGradeDialogTask.
     */
    fun goGrade() {
        if (AccountConfig.instance.logPrintSwitch) {
            AsLog.logInfoWithTag(TAG, "goGrade: ---" + activityPackages.joinToString())
        }
        try {
            val topActivity = ActivityUtils.getTopActivity()
            // With no top activity the attempt ends and nothing schedules a retry.
            topActivity ?: return
            AsLog.logInfoWithTag(TAG, "current activity packageName: ${topActivity.packageName}")
            // Substring match: a top activity whose package is "com.app.debug" counts as the app's
            // own when the list holds "com.app".
            val isMineActivity =
                activityPackages.any {
                    topActivity.packageName.contains(it)
                }

            AsLog.logInfoWithTag(
                TAG,
                "topAc: isDestroyed->${topActivity?.isDestroyed}  isFinishing->${topActivity?.isFinishing}  isMineActivity->${isMineActivity}"
            )
            // The null-safe comparisons treat an unknown state as not alive; a destroyed,
            // finishing or foreign activity ends the attempt with no retry.
            if (topActivity?.isDestroyed != false || topActivity?.isFinishing != false || !isMineActivity) {
                AsLog.logInfoWithTag(TAG, " return show dialog")
                return
            }
            // The configured first activity and blacklisted classes should not host the dialog, so
            // the attempt waits for them to go away.
            if (topActivity::class.java == AccountConfig.instance.appLogicConfig.firstActivity || blacklistActivities.contains(
                    topActivity::class.java
                )
            ) {
                AsLog.logInfoWithTag(TAG, "current activity is Mem Activity, wait activity destroy before show dialog delayed 200ms")
                // On API 29 and above the attempt waits for a destroy callback and returns; on
                // lower versions it falls through and shows the dialog over this activity anyway.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    topActivity.application.registerActivityLifecycleCallbacks(object :
                        Application.ActivityLifecycleCallbacks {
                        override fun onActivityCreated(
                            activity: Activity,
                            savedInstanceState: Bundle?
                        ) {
                        }

                        override fun onActivityStarted(activity: Activity) {
                        }

                        override fun onActivityResumed(activity: Activity) {
                        }

                        override fun onActivityPaused(activity: Activity) {
                        }

                        override fun onActivityStopped(activity: Activity) {
                        }

                        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                        }

                        // Only the destruction of a first or blacklisted activity counts; the
                        // callback removes itself so it fires once, then retries goGrade after 200
                        // ms, which re-runs every check against the new top activity.
                        override fun onActivityDestroyed(activity: Activity) {
                            if (activity::class.java == AccountConfig.instance.appLogicConfig.firstActivity || blacklistActivities.contains(
                                    activity::class.java
                                )
                            ) {
                                AsLog.logInfoWithTag(
                                    TAG,
                                    "blacklist activity destroy, delayed 200ms show dialog"
                                )
                                activity.application.unregisterActivityLifecycleCallbacks(this)
                                activity.window.decorView.postDelayed({ goGrade() }, 200)
                            }
                        }

                    })
                    return
                }
            }

            // showGradeDialog creates and shows a dialog, which needs the UI thread, while goGrade
            // may be running on Dispatchers.Default.
            topActivity.runOnUiThread {
                showGradeDialog(topActivity)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Expects the settings under data.default. Null or empty input returns an all-default bean. A
     * missing key or wrong type throws, leaving the fields set before it and defaults after it.
     */
    fun parseRemoteConfig(jsonData: String?): GoodReputationBean {
        if (AccountConfig.instance.logPrintSwitch) {
            AsLog.logInfoWithTag(TAG, "initRemoteIsShowGrade: 好评弹窗远程配置：$jsonData")
        }
        val bean = GoodReputationBean()
        jsonData?.takeIf { it.isNotEmpty() }?.let {
            try {
                val jsonObject = JSONObject(it)
                val dataObject = jsonObject.getJSONObject("data")
                val defaultObject = dataObject.getJSONObject("default")

                // The value is read as a string; only "true", in any case, turns the switch on.
                bean.open = defaultObject.getString("open").toBoolean()
                // Unparsable numbers fall back to 100, 2 and 50, but a missing key throws and
                // stops parsing instead.
                bean.probability = defaultObject.getString("probability").toIntOrNull() ?: 100
                bean.functionStartNum = defaultObject.getString("functionStartNum").toIntOrNull() ?: 2
                bean.timeOn = defaultObject.getString("timeOn").toLongOrNull() ?: 50L
                bean.popUpTiming = defaultObject.getBoolean("popUpTiming")
                bean.popUpTimingPlan = defaultObject.getString("popUpTimingPlan")
                bean.popUpTimingCount = defaultObject.getInt("popUpTimingCount")
                bean.thatLaterClicks = defaultObject.getBoolean("thatLaterClicks")
                bean.thatLaterClicksPlan = defaultObject.getString("thatLaterClicksPlan")
                bean.thatLaterClicksCount = defaultObject.getInt("thatLaterClicksCount")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return bean
    }


    /**
     * A user counts as new only while the data source reports zero dialogs shown.
     */
    fun isNewUser(): Boolean {
        return dataSource.getShowGradeDialogCount() == 0
    }


    /**
     * Both times are moved to local midnight before dividing by a day, so only calendar days
     * count: 23:00 on day 1 to 01:00 on day 3 gives 2.
     */
    fun isDaysElapsed(startTime: Long, endTime: Long, configDay: Int): Boolean {
        val installTime = Calendar.getInstance().apply {
            timeInMillis = startTime
        }
        val currentTime = Calendar.getInstance().apply {
            timeInMillis = endTime
        }
        // 将 installTime 和 currentTime 的时间设置为当天的 00:00:00，以便正确比较日期
        installTime.set(Calendar.HOUR_OF_DAY, 0)
        installTime.set(Calendar.MINUTE, 0)
        installTime.set(Calendar.SECOND, 0)
        installTime.set(Calendar.MILLISECOND, 0)

        currentTime.set(Calendar.HOUR_OF_DAY, 0)
        currentTime.set(Calendar.MINUTE, 0)
        currentTime.set(Calendar.SECOND, 0)
        currentTime.set(Calendar.MILLISECOND, 0)

        // 计算两个日期之间的天数差异
        val daysElapsed =
            (currentTime.timeInMillis / TimeUnit.DAYS.toMillis(1)) - (installTime.timeInMillis / TimeUnit.DAYS.toMillis(
                1
            ))
        AsLog.logDebugWithTag(
            TAG,
            " ${installTime.timeInMillis / TimeUnit.DAYS.toMillis(1)}   ${
                currentTime.timeInMillis / TimeUnit.DAYS.toMillis(
                    1
                )
            }"
        )
        // A configDay of zero or less always passes.
        return daysElapsed >= configDay
    }

    /**
     * random falls in 0..99, so probability 30 passes for draws 0..29, 100 always passes and 0
     * never does.
     */
    fun meetsFirstLevelCondition(bean: GoodReputationBean): Boolean {
        val random = (Math.random() * 100).toInt()
        if (AccountConfig.instance.logPrintSwitch) {
            AsLog.logDebugWithTag(
                TAG,
                "Perform first-level good review judgment open：${bean.open}  isCanShowGradeDialog:${dataSource.shouldShowGradeDialog()}  " +
                        "probability:${goodReputationBean.probability} random:${random}"
            )
        }
        return bean.open && dataSource.shouldShowGradeDialog() && (random < bean.probability)
    }

    /**
     * Returns the new-user plan result when that switch is on and the user is new; otherwise the
     * "later" plan result when that switch is on and "later" was clicked; otherwise true.
     */
    fun meetsSecondLevelCondition(bean: GoodReputationBean): Boolean {
        if (AccountConfig.instance.logPrintSwitch) {
            AsLog.logDebugWithTag(
                TAG,
                "Perform second-level good review judgment: ${bean.popUpTiming}  ${bean.thatLaterClicks}"
            )
        }
        if (bean.popUpTiming) {
            // Logic for whether the new user switch is activated
            if (AccountConfig.instance.logPrintSwitch) {
                AsLog.logDebugWithTag(TAG, "New user switch has been activated")
            }
            val isNewUser = isNewUser()
            if (isNewUser) {
                if (AccountConfig.instance.logPrintSwitch) {
                    AsLog.logDebugWithTag(
                        TAG, "Meet the requirements for new users"
                    )
                }
                // Meet the requirements for new users
                return when (bean.popUpTimingPlan) {
                    // Day plan: passing popUpTimingCount - 1 lets a count of 1 pass on install day
                    // and a count of 3 pass two calendar days after install.
                    Plan.PLAN1 -> {
                        val currentInstall =
                            Utils.getApp().packageManager.getPackageInfo(
                                AppUtils.getAppPackageName(), 0
                            ).firstInstallTime


                        if (AccountConfig.instance.logPrintSwitch) {
                            AsLog.logDebugWithTag(
                                TAG,
                                "current plan is day, currentInstall Time: $currentInstall config:${bean.popUpTimingCount}"
                            )
                        }

                        isDaysElapsed(currentInstall, System.currentTimeMillis(), bean.popUpTimingCount - 1)
                    }

                    // Entry plan: a count of 3 passes from the third recorded app entry onward.
                    Plan.PLAN2 -> {
                        val enterAppNum = AccountDataMeter.getEnterAppCount()
                        if (AccountConfig.instance.logPrintSwitch) {
                            AsLog.logDebugWithTag(
                                TAG,
                                "current plan is count, current enter app count: $enterAppNum config:${bean.popUpTimingCount}"
                            )
                        }

                        enterAppNum >= bean.popUpTimingCount
                    }

                    else -> {
                        // An unrecognised plan string lets the dialog show.
                        true
                    }
                }.also {
                    if (AccountConfig.instance.logPrintSwitch) {
                        AsLog.logDebugWithTag(TAG, "result : $it")
                    }
                }
            } else {
                if (AccountConfig.instance.logPrintSwitch) {
                    AsLog.logDebugWithTag(TAG, "Not meeting the requirements for new users")
                }
            }
            // Does not meet the requirements for new users, continue
        }
        // Also reached by users who are no longer new while the new-user switch is on.
        if (bean.thatLaterClicks) {
            if (AccountConfig.instance.logPrintSwitch) {
                AsLog.logDebugWithTag(TAG, "Talk about it later. has been activated.")
            }
            // Logic for whether talking about it later has been activated
            val lastClicked = dataSource.isNextClicked()
            if (lastClicked) {
                if (AccountConfig.instance.logPrintSwitch) {
                    AsLog.logDebugWithTag(TAG, "Let's talk about it after the last click.")
                }
                // Clicked on the previous "Let's Talk About It Later"
                return when (bean.thatLaterClicksPlan) {
                    Plan.PLAN1 -> {
                        val lastClickNextTime = dataSource.getNextClickTime()
                        AsLog.logDebugWithTag(
                            TAG,
                            "current plan is day, lastClickNextTime Time $lastClickNextTime config:${bean.thatLaterClicksCount}"
                        )
                        // The + 1 means a count of 2 needs three calendar days since the "later"
                        // click.
                        isDaysElapsed(lastClickNextTime, System.currentTimeMillis(), bean.thatLaterClicksCount + 1)
                    }

                    Plan.PLAN2 -> {
                        val appEnterCount = AccountDataMeter.getEnterAppCount()
                        val thatLaterAppEnterNum = dataSource.getNextClickAppEnterCount()
                        if (AccountConfig.instance.logPrintSwitch) {
                            AsLog.logDebugWithTag(
                                TAG,
                                "current plan is count, current enter app count:$appEnterCount - $thatLaterAppEnterNum config:${bean.thatLaterClicksCount}"
                            )
                        }
                        // Strictly greater: a click at entry 5 with a count of 2 passes from entry
                        // 8.
                        appEnterCount - thatLaterAppEnterNum > bean.thatLaterClicksCount
                    }

                    else -> {
                        true
                    }
                }.also {
                    if (AccountConfig.instance.logPrintSwitch) {
                        AsLog.logDebugWithTag(TAG, "result : $it")
                    }
                }
            } else {
                if (AccountConfig.instance.logPrintSwitch) {
                    AsLog.logDebugWithTag(TAG, "Not meeting")
                }
            }
        }
        // Reached when neither switch is on or neither applies, so no schedule blocks the dialog.
        return true
    }
}
