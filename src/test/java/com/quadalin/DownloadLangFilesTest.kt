/*
 * These tests run downloadLangFiles against a local FileServer. Each seeds the nl language row,
 * sends a JSON request that lists files, lets the looper and workers settle, and then checks the
 * emitted events, the server hits, the stored file rows and notification 1. The cases are a
 * duplicate name in one request, a repeat with nothing new, a file missing at first and fetched
 * later, a request that replaces a run held at the server, and a cancellation.
 */
package com.quadalin

import android.app.Notification
import android.app.NotificationManager
import androidx.work.WorkManager
import com.quadalin.data_sync.database.LanguageEntity
import com.quadalin.data_sync.database.LanguageFileEntity
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadLangFilesTest {
    private fun request(server: FileServer, vararg names: String) = names.joinToString(
        ",",
        """[{"language":{"langCode":"nl","title":"Dutch","localTitle":"Nederlands","hash":"h1","iconFile":null},"files":[""",
        "]}]"
    ) { """{"fileName":"$it","fileLocation":"nl","fileUrl":"${server.url("/$it")}","fileHash":"f-$it"}""" }

    private fun storedFiles(js: com.quadalin.example.JsSide): List<LanguageFileEntity> {
        // Clearing first lets single() see only this call's answer; a rejection's "code: message"
        // text is not JSON, so decoding it fails.
        js.answers.clear()
        js.call("getFilesForLanguage", "nl")
        js.runUntilIdle()
        return Json.decodeFromString(ListSerializer(LanguageFileEntity.serializer()), js.answers.single().value as String)
    }

    @Test
    fun downloadsEachNewFileOnceAndReportsProgressThenSuccess() = FileServer().use { server ->
        server.files["/a.txt"] = "A"
        server.files["/b.txt"] = "B"
        val js = startApp()
        runBlocking(Dispatchers.IO) { js.app.languageRepository.insertLanguage(LanguageEntity("nl", "Dutch", "Nederlands", "h1", "")) }
        // a.txt is listed twice, yet the checks below expect two rows and two hits.
        js.call("downloadLangFiles", request(server, "a.txt", "b.txt", "a.txt"))
        js.runUntilIdle()

        // distinct() keeps first-appearance order, so progress arrives before completion and no
        // other event name appears.
        assertEquals(listOf("onProgressUpdated", "onDownloadComplete"), js.events.map { it.name }.distinct())
        assertEquals(2, server.hits.get())
        val files = storedFiles(js)
        assertEquals(setOf("a.txt", "b.txt"), files.map { it.fileName }.toSet())
        assertEquals(listOf("A", "B"), files.sortedBy { it.fileName }.map { java.io.File(it.fileLocation).readText() })
        assertEquals(listOf(true, true), files.map { it.fileDownloaded })
        val notification = shadowOf(js.app.getSystemService(NotificationManager::class.java)).getNotification(1)
        assertEquals(js.app.getString(R.string.download_ready), notification.extras.getString(Notification.EXTRA_TEXT))

        // Nothing new: a running event with zero counts, then success, and no request.
        js.events.clear()
        js.call("downloadLangFiles", request(server, "a.txt"))
        js.runUntilIdle()
        assertEquals(listOf("onProgressUpdated", "onDownloadComplete"), js.events.map { it.name })
        // The nested downloadInfo compares equal to a plain map because the stub's toHashMap
        // converts nested maps too.
        assertEquals(mapOf("filename" to "", "totalDownloads" to 0, "downloadsRemaining" to 0), js.events[0].payload!!["downloadInfo"])
        // The hit count is still 2, so the stored and downloaded a.txt was not requested again.
        assertEquals(2, server.hits.get())
    }

    @Test
    fun aFailedFileIsFetchedByALaterRequest() = FileServer().use { server ->
        val js = startApp()
        runBlocking(Dispatchers.IO) { js.app.languageRepository.insertLanguage(LanguageEntity("nl", "Dutch", "Nederlands", "h1", "")) }
        // The server has no late.txt yet and answers 404, so the row is stored but marked not
        // downloaded.
        js.call("downloadLangFiles", request(server, "late.txt"))
        js.runUntilIdle()
        assertEquals(listOf(false), storedFiles(js).map { it.fileDownloaded })

        server.files["/late.txt"] = "here now"
        js.call("downloadLangFiles", request(server, "late.txt"))
        js.runUntilIdle()
        // single() shows that the retry updated the earlier row rather than adding a second one.
        val file = storedFiles(js).single()
        assertEquals(true, file.fileDownloaded)
        assertEquals("here now", java.io.File(file.fileLocation).readText())
    }

    @Test
    fun aRequestThatReplacesARunningDownloadIsReportedOnce() = FileServer().use { server ->
        server.files["/a.txt"] = "A"
        server.files["/b.txt"] = "B"
        // With the gate closed, the server counts each hit and then holds the response until
        // countDown.
        server.gate = CountDownLatch(1)
        val js = startApp()
        val workManager = WorkManager.getInstance(js.app)
        runBlocking(Dispatchers.IO) { js.app.languageRepository.insertLanguage(LanguageEntity("nl", "Dutch", "Nederlands", "h1", "")) }
        js.call("downloadLangFiles", request(server, "a.txt"))
        // A hit and an event together show the first run is in progress and blocked at the server.
        runUntil { server.hits.get() == 1 && js.events.isNotEmpty() }
        val first = workManager.getWorkInfosForUniqueWork("Download files").get().single().id

        js.call("downloadLangFiles", request(server, "b.txt"))
        // Waits until the unique name "Download files" no longer lists the first run's id, meaning
        // the second request took its place.
        runUntil { workManager.getWorkInfosForUniqueWork("Download files").get().none { it.id == first } }
        server.gate.countDown()
        js.runUntilIdle()
        // Only one completion is reported, although two requests were made.
        assertEquals(1, js.events.count { it.name == "onDownloadComplete" })
        assertEquals(listOf(true, true), storedFiles(js).map { it.fileDownloaded })
    }

    @Test
    fun aCancelledDownloadIsReportedAndLeavesNoNotification() = FileServer().use { server ->
        server.files["/a.txt"] = "A"
        server.gate = CountDownLatch(1)
        val js = startApp()
        val notifications = shadowOf(js.app.getSystemService(NotificationManager::class.java))
        runBlocking(Dispatchers.IO) { js.app.languageRepository.insertLanguage(LanguageEntity("nl", "Dutch", "Nederlands", "h1", "")) }
        js.call("downloadLangFiles", request(server, "a.txt"))
        // The request has reached the server and notification 1 is showing, so the cancel lands
        // mid-download.
        runUntil { server.hits.get() == 1 && notifications.getNotification(1) != null }

        // The cancel comes while the server still holds the response.
        WorkManager.getInstance(js.app).cancelUniqueWork("Download files")
        server.gate.countDown()
        js.runUntilIdle()
        assertEquals("onDownloadCancelled", js.events.last().name)
        assertNull(notifications.getNotification(1))
    }
}
