/*
 * A Robolectric test covers the app update path. A fresh LogicInit checks for an update against
 * the stub server, reports true to its callback and shows UpdateDialog under the fragment tag
 * "update". Tapping the dialog's update button downloads the APK into temp.apk in the cache
 * directory. It then starts an install intent with the package-archive MIME type.
 */
package com.ralbenex.accountservices.logic

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.view.dialog.UpdateDialog
import com.ralbenex.accountservices.ui.LoginScreens.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class UpdateDelegateTest {

    @Test
    fun theUpdateFromTheServerIsDownloadedAndOfferedForInstall() {
        val server = StubServer.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Attaching the activity comes before the check, which needs an attached activity.
        AccountConfig.getInstance().attach(activity)
        // the SDK start's update check (a fresh LogicInit: the started one keeps its first activity)
        var hasUpdate: Boolean? = null
        // The callback receives whether an update exists. hasUpdate stays null until it fires.
        LogicInit().checkUpdateApp(activity, true) { hasUpdate = it }

        // The dialog is committed as a fragment, so the wait polls the fragment manager by tag.
        waitUntil("the update dialog") { activity.supportFragmentManager.findFragmentByTag("update") != null }
        assertEquals(true, hasUpdate)
        val dialog = activity.supportFragmentManager.findFragmentByTag("update") as UpdateDialog
        val view = dialog.requireView()
        // The content text is the server's release notes, one item per line.
        assertEquals("Faster scrolling\nBug fixes\n", view.findViewById<TextView>(R.id.bgas_tv_update_content)!!.text.toString())

        // Tapping update starts the download. The install prompt follows only after the file is
        // written.
        view.findViewById<View>(R.id.bgas_btn_update)!!.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var install: Intent? = null
        // The install intent is started from the application context, so it is read from the
        // application's shadow rather than the activity's.
        waitUntil("the install prompt") { install = app.nextStartedActivity; install != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertTrue(server.requests().any { it.path.endsWith("/apk/teleprompter.aliyuncs.apk") })
        // A non-empty temp.apk shows that the body was written, not just requested.
        assertTrue(File(activity.cacheDir, "temp.apk").length() > 0)
    }
}
