/*
 * Checks for an app update, shows an update dialog built from a JSON list of description lines,
 * and then either downloads the APK in-app with a progress notification or opens the update URL in
 * a browser. The notification manager, the notification builder, the resumed flag and the download
 * state are shared between the dialog, the lifecycle observer and the download coroutine.
 * createNotificationChannel must run before any notification is posted, and
 * showDownloadNotification must run before startRequest. A finished download installs at once if
 * the activity is resumed; otherwise installation waits for the next ON_RESUME.
 */
package com.ralbenex.accountservices.logic

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.view.dialog.UpdateBean
import com.ralbenex.accountservices.logic.view.dialog.UpdateDialog
import com.ralbenex.accountservices.logic.view.dialog.UpdateInstallDialog
import com.ralbenex.accountservices.moudle.CheckAppInfoModel
import com.ralbenex.accountservices.services.AppServices
import com.ralbenex.accountservices.utils.AsLog
import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Gson target type: updateDesc is parsed as a JSON array of strings.
 */
typealias ContentType = MutableList<String>

class UpdateDelegate(private val activity: FragmentActivity) {
    // Filled only by createNotificationChannel; until then every notify or cancel call through ?.
    // does nothing.
    private var notificationManager: NotificationManager? = null

    // Set by showDownloadNotification and reused by startRequest for progress text; startRequest
    // gives up while it is null.
    private var notificationBuilder: NotificationCompat.Builder? = null
    // True from ON_RESUME until ON_STOP; ON_PAUSE leaves it set.
    private var resumed: Boolean = false
    // Reset to NotStarted after an install, a failure or the resume-time install dialog, so it
    // only stays non-NotStarted while a download is live or awaiting install.
    private var downloadState: ApkDownloadHelper.DownloadState =
        ApkDownloadHelper.DownloadState.NotStarted

    // A running download counts as showing; otherwise look for the download notification (id 1)
    fun isNotificationShowing(): Boolean {
        // Creating the channel also fills notificationManager, which the loop below dereferences
        // with !!.
        if (notificationManager == null) createNotificationChannel()
        if (downloadState != ApkDownloadHelper.DownloadState.NotStarted) return true
        val activeNotifications = notificationManager!!.activeNotifications
        for (activeNotification in activeNotifications) {
            if (activeNotification.id == 1) {
                return true
            }
        }
        return false
    }

    suspend fun requestAppInfo(): CheckAppInfoModel {
        val channel = AccountConfig.instance.getChannelInfo().getChannel()
        // The result is cast, so a response of any other type throws ClassCastException.
        return AppServices.checkAppUpdate(channel) as CheckAppInfoModel
    }

    // Example: ["Fix login","New theme"] becomes "Fix login\nNew theme\n", so even the last entry
    // ends in a newline; a JSON null makes the !! throw.
    fun convertJSONToContent(updateDesc: String): String {
        val type = object : TypeToken<ContentType>() {}.type
        val list = Gson().fromJson<ContentType>(
            updateDesc,
            type
        )!!
        var result = ""
        for (s in list) {
            result += "$s\n"
        }
        return result
    }

    // Starts the bar at 0 of 100 under id 1, the id startRequest updates and cancels; tapping it
    // reopens this activity's class with SINGLE_TOP, so an existing top instance is reused.
    fun showDownloadNotification(activity: Activity) {
        notificationBuilder = NotificationCompat.Builder(activity, "download")
            .setContentTitle(AppUtils.getAppName() + "最新包")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setLargeIcon(AppUtils.getAppIcon()?.toBitmap())
            .setProgress(100, 0, false)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setOngoing(false)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setColor(Color.WHITE)
            .setSortKey("s")
            .setContentIntent(
                PendingIntent.getActivity(
                    activity,
                    0,
                    Intent(activity, activity::class.java).also { it.setPackage(activity.packageName) }
                        .also { it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK) },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        notificationManager?.notify(1, notificationBuilder!!.build())
    }


    // The id "download" must match the channel id given to the builder in
    // showDownloadNotification.
    fun createNotificationChannel() {
        val notificationChannel = NotificationChannel(
            "download",
            "name",
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationManager = activity.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(notificationChannel)
    }

    // Each call adds another observer; each one removes itself only at ON_DESTROY.
    fun registerLifecycleObserver(onDismiss: () -> Unit) {
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        resumed = true
                        // Download finished while in background: offer installation on return
                        if (downloadState is ApkDownloadHelper.DownloadState.Finished) {
                            UpdateInstallDialog().setOnInstallClick {
                                // Installs from the fixed path cacheDir/temp.apk, not from the
                                // Finished state's filePath.
                                val path = AccountConfig.instance.context()!!.cacheDir.path + "/temp.apk"
                                AppUtils.installApp(File(path))
                            }.setForceInstall(true).show(activity.supportFragmentManager, "no")
                            notificationManager?.cancel(1)
                            // Resetting the state stops a later ON_RESUME from showing the install
                            // dialog again.
                            downloadState = ApkDownloadHelper.DownloadState.NotStarted
                            onDismiss()
                        }
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        activity.lifecycle.removeObserver(this)
                    }

                    Lifecycle.Event.ON_STOP -> {
                        // Clearing this makes a download that finishes in the background wait for
                        // the next ON_RESUME instead of installing at once.
                        resumed = false
                    }

                    else -> {

                    }
                }
            }

        })
    }

    fun showUpdateDialog(updateAppInfo: CheckAppInfoModel) {
        // Nothing is shown when the response has no data.
        updateAppInfo.data?.let { data ->
            fun doNothing() {
            }

            // Downloads in-app for aliyuncs URLs, otherwise opens the URL in a browser
            fun startDownloadOrBrowse(
                activity: FragmentActivity,
                dialog: UpdateDialog
            ): Boolean {
                if (data.updateUrl?.let { it.contains("aliyuncs") } == true) {
                    // The channel must exist first, or the download notification is never posted.
                    if (notificationManager == null) {
                        createNotificationChannel()
                    }
                    showDownloadNotification(activity)
                    registerLifecycleObserver(onDismiss = {
                        dialog.dismiss()
                    })
                    // The progress callback moves the dialog's bar, and dismiss closes the dialog
                    // on failure or after an immediate install.
                    startRequest(data.updateUrl!!, changeProgress = { progress ->
                        dialog.updateProgress(progress)
                    }, dismiss = {
                        dialog.dismiss()
                    })
                    return true
                } else {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.updateUrl)))
                    return false
                }
            }
            val dialog = UpdateDialog()
            // A forceUpdate of 0 lets the user dismiss the dialog; any other value makes it
            // non-cancelable.
            dialog.isCancelable = data.forceUpdate == 0
            val updateDesc = data.updateDesc
            // Without a description, no content bean is set on the dialog.
            if (updateDesc != null)
                dialog.setUpdateBean(UpdateBean(convertJSONToContent(updateDesc)))
            dialog.setOnUpdateClick {
                startDownloadOrBrowse(activity, dialog = dialog)
            }
            dialog.setCancelOption(isUnCancelble = data.forceUpdate != 0, dismiss = {
                doNothing()
            })
            dialog.show(activity.supportFragmentManager, "update")
        }


    }


    // Needs notificationBuilder from showDownloadNotification; without it the dialog is dismissed
    // and no download starts. The flow is collected on the IO dispatcher, and each emitted state
    // is stored before it is handled.
    fun startRequest(
        urlString: String,
        changeProgress: ((progress: Int) -> Unit),
        dismiss: () -> Unit
    ) {
        if (notificationBuilder == null) {
            AsLog.logMessage("builder is null")
            dismiss()
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val download = ApkDownloadHelper().downloadApk(urlString)
            // A null flow means the download could not be started, so the dialog is closed.
            if (download == null) {
                dismiss()
            } else {
                download.collect {
                    synchronized(downloadState) {
                        downloadState = it
                    }
                    when (it) {
                        is ApkDownloadHelper.DownloadState.Downloading -> {
                            // The dialog and notification updates run on the main thread. For
                            // example, progress 42 shows 42% in the text and fills the bar to 42
                            // of 100.
                            withContext(Dispatchers.Main) {
                                changeProgress(it.progress)
                                notificationBuilder!!.setContentText(
                                    "已下载 ${it.progress}%"
                                )
                                notificationBuilder!!.setProgress(
                                    100,
                                    it.progress,
                                    false
                                )
                                notificationManager?.notify(1, notificationBuilder!!.build())
                            }
                        }

                        is ApkDownloadHelper.DownloadState.Finished -> {
                            // While the activity is in the foreground, installs straight from the
                            // downloaded file and clears the notification; otherwise the ON_RESUME
                            // handler offers the install later.
                            if (resumed) {
                                AppUtils.installApp(File(it.filePath))
                                downloadState = ApkDownloadHelper.DownloadState.NotStarted
                                notificationManager?.cancel(1)
                                dismiss()

                            } else {
                                notificationBuilder!!.setContentText("下载成功, 点击开始安装")
                                // Max 0 with progress 0 removes the bar and leaves only the
                                // install text.
                                notificationBuilder!!.setProgress(0, 0, false)
                                notificationManager?.notify(
                                    1,
                                    notificationBuilder!!.build()
                                )
                            }
                        }

                        is ApkDownloadHelper.DownloadState.Failed -> {
                            // Resetting lets isNotificationShowing report false again once the
                            // notification is cancelled.
                            downloadState = ApkDownloadHelper.DownloadState.NotStarted
                            notificationManager?.cancel(1)
                            dismiss()
                        }

                        is ApkDownloadHelper.DownloadState.NotStarted -> {

                        }

                    }
                }
            }
        }
    }


}
