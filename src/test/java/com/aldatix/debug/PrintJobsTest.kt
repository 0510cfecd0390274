/*
 * Logs in, asks Utils to fetch the user's pending print jobs, then waits until the server records
 * job PJ1 as done. Only after that does it check the file left in external storage. The wait comes
 * first because completion is reported through the server, and the saved file is checked
 * afterwards. Login and backend are ended in finally.
 */
package com.aldatix.debug

import android.os.Environment
import com.aldatix.LoggedIn
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.shared.utils.Utils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendServer
import java.io.File

/** The user's pending print jobs are downloaded as PDFs and marked done on the server. */
@RunWith(RobolectricTestRunner::class)
class PrintJobsTest {
    @Test
    fun pendingPrintJobsAreDownloadedAndMarkedDone() {
        val server = BackendServer().start()
        try {
            LoggedIn.logIn(server)
            Utils.downloadPendingPrintJobs()
            assertTrue(idleUntil { server.printJobDone("PJ1") })
            // single() requires exactly one saved file. Its bytes are read as ISO-8859-1 so the
            // PDF header text matches byte for byte.
            val saved = File(Environment.getExternalStorageDirectory(), "Contoso/Documents/PrintJobs").listFiles()!!.single()
            assertTrue(saved.name.startsWith("INV-2026-000501") && saved.readText(Charsets.ISO_8859_1).startsWith("%PDF"))
        } finally {
            LoggedIn.end(server)
        }
    }
}
