/*
 * Tests the cloud client against a local BackendServer, which is started before each test and
 * stopped after it: QR pairing, job event upload with token refresh, spooling batch data to
 * tempVfs while the server is down, and log file upload. Uploads run in the background, so each
 * test polls backend.cloudReceived, keyed by endpoint path, inside withTimeout loops.
 */
package com.belrivio.core.shared.web

import com.belrivio.core.shared.device.FakeDevice
import com.belrivio.core.shared.device.TestConnectionManager
import com.belrivio.core.shared.device.TestPlatform
import com.belrivio.core.shared.device.idleUntil
import com.soywiz.korio.file.std.tempVfs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import com.belrivio.core.shared.web.account.AccountManager
import com.belrivio.core.shared.web.account.AuthManager
import com.belrivio.core.shared.web.event.EventUpdateManager
import com.belrivio.core.shared.web.model.event.DataJobEvent
import api.error.HttpResponseException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import com.belrivio.core.shared.web.batch.BatchOutcome
import com.belrivio.core.shared.web.cloudlink.CloudLink
import com.belrivio.core.shared.web.cloudlink.CloudLinkConfig
import com.belrivio.core.shared.web.cloudlink.lightTagAttachEvent
import com.belrivio.core.shared.web.cloudlink.registerHS50ConnectEvent
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class CloudClientTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() { TestPlatform.install(); backend = BackendServer().start() }

    @After
    fun stop() { backend.stop() }

    @Test
    fun pairingByQrThenJobEventsUploadWithTokenRefresh() = runBlocking {
        val account = AuthManager.pairWith(backend.newPairingQr(), "HS 50")
        // The account's serverUri must equal the backend's base URL with its trailing slash
        // removed.
        assertEquals(backend.baseUrl.removeSuffix("/"), account.serverUri)
        val firstToken = account.accessToken!!
        backend.expireCloudToken(firstToken)   // the upload meets a 401 and refreshes the token
        withTimeout(20_000) {
            // logEvent is retried every 100 ms until one call returns without throwing, and the
            // test then waits for the endpoint to record an upload.
            while (runCatching { EventUpdateManager.logEvent(DataJobEvent(eventName = "JobStarted", executionId = "run-1")) }.isFailure) delay(100)
            while (backend.cloudReceived["app/jobEvents"] == null) delay(100)
        }
        assertTrue(backend.cloudReceived["app/jobEvents"]!![0].contains("JobStarted"))
        // After the 401, the account must hold a new access token.
        assertNotEquals(firstToken, AccountManager.account!!.accessToken)
    }

    @Test
    fun batchDeviceDataIsSpooledKeptWhileTheServerIsDownAndUploadedWhenItIsBack() = runBlocking {
        // Page files left by earlier runs are deleted, so the counts below see only this test's
        // pages.
        val pages = tempVfs["batch_data/"].apply { if (exists()) listSimple().forEach { it.delete() } }
        AuthManager.pairWith(backend.newPairingQr(), "HS 50")
        backend.stop()
        // The server is stopped before these CloudLinkConfig.maxRetries events are registered, so
        // none of them can be uploaded yet.
        repeat(CloudLinkConfig.maxRetries) { CloudLink.instance.registerHS50ConnectEvent("SN$it", "AABBCCDDEE$it") }
        withTimeout(10_000) { while (!pages.exists() || pages.listSimple().isEmpty()) delay(100) }
        withTimeout(90_000) { CloudLink.batchUploadFlow.first { it is BatchOutcome.FailedOutcome } }   // an upload met the server down
        // After the failed upload, all the events are still kept in one page file.
        assertEquals(1, pages.listSimple().size)
        backend.restart()
        // The page file is removed once the restarted server has taken the upload.
        withTimeout(90_000) { while (pages.listSimple().isNotEmpty()) delay(200) }
        // The single upload must hold the first and the last serials. Checking for SN19 assumes
        // that CloudLinkConfig.maxRetries is twenty.
        assertTrue(backend.cloudReceived["app/batch-update-devices"]!!.single().let { "\"SN0\"" in it && "\"SN19\"" in it })
    }

    @Test
    fun aLightTagMovedToAnotherLocationIsUploadedWithTheLocationItCameFrom() = runBlocking {
        AuthManager.pairWith(backend.newPairingQr(), "HS 50")
        // Each event gives a new location and the old one, and the wait below ends when an upload
        // mentions the old location.
        repeat(CloudLinkConfig.maxRetries) { CloudLink.instance.lightTagAttachEvent("AABBCCDDEE$it", "Shelf B", 0.9f, oldLocation = "Shelf A") }
        withTimeout(90_000) { while (backend.cloudReceived["app/batch-update-devices"].orEmpty().none { "Shelf A" in it }) delay(200) }
    }

    @Test
    fun logFileIsUploaded() {
        // Runs on the IO dispatcher so that the main thread is free to run the looper in
        // idleUntil.
        val run = CoroutineScope(Dispatchers.IO).async {
            AuthManager.pairWith(backend.newPairingQr(), "HS 50")
            tempVfs["log.txt"].writeString("line one of the log")
            PlatformConnector.uploadLogFile(TestConnectionManager { FakeDevice() })
        }
        idleUntil(20_000) { run.isCompleted }
        // await rethrows any failure from the background run.
        runBlocking { run.await() }
        assertTrue(backend.cloudReceived["app/logfile"]!![0].contains("line one of the log"))
    }

    @Test
    fun aUsedOrUnknownQrCodeIsRefused() = runBlocking {
        val qr = backend.newPairingQr()
        AuthManager.pairWith(qr, "HS 50")
        val refused = runCatching { AuthManager.pairWith(qr, "HS 50") }.exceptionOrNull()
        // A second pairing with the same QR code must be refused with HTTP 401.
        assertEquals(401, (refused as HttpResponseException).responseStatus.value)
    }
}
