/*
 * Calls downloadLangFile with the location "../escape", which leads out of filesDir, and expects a
 * not-downloaded result, no file beside filesDir and no request to the server.
 */
package com.quadalin

import com.quadalin.data_sync.utils.FileHelper
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FileHelperTest {
    @Test
    fun refusesALocationOutsideTheFilesDirAndWritesNothing() = FileServer().use { server ->
        server.files["/x.txt"] = "x"
        val context = RuntimeEnvironment.getApplication()
        val result = runBlocking {
            FileHelper.downloadLangFile(context, "nl", "h1", "x.txt", server.url("/x.txt"), null, "../escape")
        }
        assertFalse(result.fileDownloaded)
        assertFalse(File(context.filesDir.parentFile, "escape/x.txt").exists())
        // Zero hits shows the location was refused before any request was made.
        assertEquals(0, server.hits.get())
    }
}
