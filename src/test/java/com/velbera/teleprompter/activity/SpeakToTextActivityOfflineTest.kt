package com.velbera.teleprompter.activity

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.TextView
import com.velbera.teleprompter.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * Apart from SpeakToTextActivityTest, so in a JVM of its own (see the pom): the recording test starts the main
 * screen, whose account and config requests may still be running on worker threads when the next test's
 * Application is being set up, and a failure of theirs then surfaces in that test.
 */
@RunWith(RobolectricTestRunner::class)
class SpeakToTextActivityOfflineTest {

    @Test
    fun withoutANetworkRecognitionStopsTheSegmentWithItsMessage() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO)
        shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(SpeakToTextActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.first_linear_layout)!!.performClick()
        idle()

        assertEquals(activity.getString(R.string.o), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(activity.getString(R.string.P), activity.findViewById<TextView>(R.id.first_text)!!.text.toString())
        assertEquals(false, activity.recording)
    }

    @Test
    fun belowAndroid13TheStoragePermissionsAreAskedForInOneRequest() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(SpeakToTextActivity::class.java).setup().get()
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        try {
            activity.findViewById<View>(R.id.first_linear_layout)!!.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.D2)!!.performClick()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }
}
