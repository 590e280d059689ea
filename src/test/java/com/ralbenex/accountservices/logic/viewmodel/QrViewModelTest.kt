package com.ralbenex.accountservices.logic.viewmodel

import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.manager.AccountManagerDispatcherV2
import com.ralbenex.accountservices.ui.LoginScreens.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.AccountHost
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class QrViewModelTest {
    @Test
    fun theCodeWaitsIsScannedAuthorisedAndCancelled() {
        val server = StubServer.start()
        AccountDataMeter.clearAllData()
        AccountConfig.getInstance().attach(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        val vm = QrViewModel(RuntimeEnvironment.getApplication())
        vm.getQrCode()
        waitUntil("the QR code") { vm.qrCodeFlow.value is QrUiState.QrCode.Success }
        waitUntil("the waiting state") { vm.scanFlow.value == QrUiState.Scan.Waiting }

        // the scanning phone is logged in
        runBlocking {
            val dispatcher = AccountManagerDispatcherV2.getInstance()
            dispatcher.sendVerificationCode(1, "13500000001", "86")
            assertTrue(dispatcher.loginWithVerificationCode("13500000001", AccountHost.codeSentTo("13500000001"), "86")!!.ifSuccess)
        }
        vm.updateQrCodeStatus()
        waitUntil("scanned") { vm.scanFlow.value == QrUiState.Scan.Scanned }
        vm.updateQrCodeStatus()
        waitUntil("authorised") { vm.scanFlow.value == QrUiState.Scan.AuthSuccess }

        vm.settingQrCodeCancelStatus()
        waitUntil("the cancel") { server.requests().any { it.path.endsWith("/passport/qrCancel") } }
    }
}
