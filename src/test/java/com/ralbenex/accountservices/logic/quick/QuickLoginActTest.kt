package com.ralbenex.accountservices.logic.quick

import android.view.View
import android.widget.TextView
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.ui.LoginScreens.tap
import com.ralbenex.accountservices.ui.LoginScreens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class QuickLoginActTest {
    @Test
    fun agreeingSignsInWithThePlatformAndAnUnboundAccountAnswers889() {
        val server = StubServer.start()
        AccountDataMeter.clearAllData()
        AccountConfig.getInstance().attach(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        val activity = Robolectric.buildActivity(QuickLoginAct::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.E), dialog.findViewById<TextView>(R.id.e)!!.text.toString())

        tap(dialog.findViewById<View>(R.id.b))
        waitUntil("the answer") { activity.isFinishing }
        assertEquals(889, shadowOf(activity).resultCode)
        assertEquals(true, server.requests().any { it.path.endsWith("/passport/thirdLogin") })
    }
}
