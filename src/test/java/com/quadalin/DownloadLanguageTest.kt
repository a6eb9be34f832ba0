/*
 * Sends downloadLanguage with an icon entry served by a local FileServer. The test checks the icon
 * file under filesDir, the language row whose iconRef is that file's absolute path, and the icon's
 * file row. A second identical request leaves the server's hit count at one, while WorkManager
 * lists two works under the request's unique name.
 */
package com.quadalin

import androidx.work.WorkManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadLanguageTest {
    @Test
    fun downloadsTheIconAndStoresTheLanguageOnce() = FileServer().use { server ->
        server.files["/nl.svg"] = "<svg/>"
        val js = startApp()
        val request = """{"language":{"langCode":"nl","title":"Dutch","localTitle":"Nederlands","hash":"h1",
            "iconFile":{"fileName":"nl.svg","fileLocation":"icons","fileUrl":"${server.url("/nl.svg")}","fileHash":"i1"}}}"""

        js.call("downloadLanguage", request)
        js.runUntilIdle()
        val icon = File(js.app.filesDir, "icons/nl.svg")
        assertEquals("<svg/>", icon.readText())
        // Both calls are made before one wait; answers[0] and answers[1] are read as if they
        // arrive in call order.
        js.call("getLanguages")
        js.call("getFilesForLanguage", "nl")
        js.runUntilIdle()
        assertEquals(
            """[{"code":"nl","title":"Dutch","localTitle":"Nederlands","currentHash":"h1","iconRef":"${icon.absolutePath}"}]""",
            js.answers[0].value
        )
        // fileSize 6 is the byte length of "<svg/>".
        assertTrue(js.answers[1].value.toString().contains(""""fileName":"nl.svg","fileSize":6,"fileDownloaded":true"""))

        // A stored language is not fetched again.
        js.call("downloadLanguage", request)
        js.runUntilIdle()
        assertEquals(1, server.hits.get())
        assertEquals(2, WorkManager.getInstance(js.app).getWorkInfosForUniqueWork("DownloadAndSave nl").get().size)
    }
}
