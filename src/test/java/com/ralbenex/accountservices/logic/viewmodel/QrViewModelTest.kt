/*
 * Robolectric tests cover QrViewModel's QR login against the stub server. getQrCode fills
 * qrCodeFlow with a code, and scanFlow moves through Waiting, Scanned, AuthSuccess or Expired as
 * the server's status changes. The first test drives the scanner side through the view model's own
 * updateQrCodeStatus and then cancels. The second shortens one code's expiry through a system
 * property and lets it expire. It then has the scanner call ScanQrCodeLoginServicesV2 directly and
 * checks that the device ends up logged in as the same user with a new token.
 */
package com.ralbenex.accountservices.logic.viewmodel

import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.servicesV2.ScanQrCodeLoginServicesV2
import com.ralbenex.accountservices.ui.LoginScreens.logIn
import com.ralbenex.accountservices.ui.LoginScreens.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class QrViewModelTest {
    /**
     * Kept as a field so tests can read the server's request log.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start()
        AccountDataMeter.clearAllData()
        // The SDK needs an attached activity before the view model makes calls.
        AccountConfig.getInstance().attach(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
    }

    @Test
    fun theCodeWaitsIsScannedAuthorisedAndCancelled() {
        val vm = QrViewModel(RuntimeEnvironment.getApplication())
        vm.getQrCode()
        waitUntil("the QR code") { vm.qrCodeFlow.value is QrUiState.QrCode.Success }
        // Waiting follows only after the code exists, so the two waits run in this order.
        waitUntil("the waiting state") { vm.scanFlow.value == QrUiState.Scan.Waiting }

        // the scanning phone is logged in
        logIn("13500000001")
        // Each status update moves the code one step: the first to scanned, the second to
        // authorised.
        vm.updateQrCodeStatus()
        waitUntil("scanned") { vm.scanFlow.value == QrUiState.Scan.Scanned }
        vm.updateQrCodeStatus()
        waitUntil("authorised") { vm.scanFlow.value == QrUiState.Scan.AuthSuccess }

        // Cancelling is checked by its request reaching the server, since scanFlow isn't asserted
        // afterwards.
        vm.settingQrCodeCancelStatus()
        waitUntil("the cancel") { server.requests().any { it.path.endsWith("/passport/qrCancel") } }
    }

    @Test
    fun theDeviceSeesItsCodeExpireThenAnotherScannedAndLogsInAsTheScanner() {
        val device = QrViewModel(RuntimeEnvironment.getApplication())
        // The 300 ms expiry applies while the first code is issued. It is cleared right after, so
        // the next code gets the server's usual expiry.
        System.setProperty("stubserver.qrExpiryMs", "300")
        device.getQrCode()
        waitUntil("the QR code") { device.qrCodeFlow.value is QrUiState.QrCode.Success }
        System.clearProperty("stubserver.qrExpiryMs")
        waitUntil("the expiry") { device.scanFlow.value == QrUiState.Scan.Expired }

        // A new code resets scanFlow to Waiting after the expiry.
        device.getQrCode()
        waitUntil("the new code waiting") { device.scanFlow.value == QrUiState.Scan.Waiting }
        val code = (device.qrCodeFlow.value as QrUiState.QrCode.Success).qrCode
        // the scanning phone, logged in, scans the code, then confirms
        logIn("13500000002")
        // The scanner calls the service directly with the device's code rather than through a
        // second view model.
        runBlocking { ScanQrCodeLoginServicesV2.updateQrCodeStatus(code) }
        // The scanner's token and user number are captured before the device's login overwrites
        // the shared store.
        val scanner = AccountDataMeter.getToken() to AccountDataMeter.getUserNO()
        waitUntil("scanned") { device.scanFlow.value == QrUiState.Scan.Scanned }
        runBlocking { ScanQrCodeLoginServicesV2.updateQrCodeStatus(code) }
        waitUntil("logged in") { device.scanFlow.value == QrUiState.Scan.AuthSuccess }
        // Device and scanner share one AccountDataMeter in this process. A different token with
        // the same user number therefore shows a fresh session for the same account.
        assertNotEquals(scanner.first, AccountDataMeter.getToken())
        assertEquals(scanner.second, AccountDataMeter.getUserNO())
    }
}
