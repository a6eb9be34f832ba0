/*
 * Checks the JSON that getLanguages and getFilesForLanguage resolve, using rows inserted straight
 * through the repository the app had injected. The helper also turns a rejection into text, so a
 * single equality check covers resolved and rejected calls alike.
 */
package com.quadalin

import com.quadalin.data_sync.database.LanguageEntity
import com.quadalin.data_sync.database.LanguageFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QueriesTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts its own app with its
     * own WorkManager.
     */
    private val js = startApp()
    private val repository = js.app.languageRepository

    private fun answer(method: String, argument: String? = null): Any? {
        js.answers.clear()
        js.call(method, argument)
        js.runUntilIdle()
        // A rejection becomes "rejected code: message"; single() fails unless exactly one answer
        // came back.
        return js.answers.single().let { if (it.resolved) it.value else "rejected ${it.value}" }
    }

    @Test
    fun getLanguagesResolvesTheStoredLanguagesAsJson() {
        runBlocking(Dispatchers.IO) {
            repository.insertLanguage(LanguageEntity("de", "German", "Deutsch", "h2", "/de.svg"))
            repository.insertLanguage(LanguageEntity("nl", "Dutch", "Nederlands", "h1", "/nl.svg"))
        }
        // Each iconRef comes back exactly as it was stored.
        assertEquals(
            """[{"code":"de","title":"German","localTitle":"Deutsch","currentHash":"h2","iconRef":"/de.svg"},""" +
                """{"code":"nl","title":"Dutch","localTitle":"Nederlands","currentHash":"h1","iconRef":"/nl.svg"}]""",
            answer("getLanguages")
        )
    }

    @Test
    fun getFilesForLanguageResolvesRowsOrAMessageAndRejectsWhatItCannotRead() {
        runBlocking(Dispatchers.IO) {
            repository.insertLanguage(LanguageEntity("nl", "Dutch", "Nederlands", "h1", ""))
            repository.insertLanguageFile(LanguageFileEntity("a.txt", 1, true, "/a.txt", null, "u", "nl", "h1"))
            // Files of a language whose row isn't stored can't be paired with it.
            repository.insertLanguageFile(LanguageFileEntity("b.txt", 1, true, "/b.txt", null, "u", "de", "h2"))
        }
        assertEquals(
            """[{"fileName":"a.txt","fileSize":1,"fileDownloaded":true,"fileLocation":"/a.txt","fileHash":null,"fileUrl":"u","languageCode":"nl","hash":"h1"}]""",
            answer("getFilesForLanguage", "nl")
        )
        // An unknown code resolves with a message rather than rejecting.
        assertEquals("No files for langCode: fr", answer("getFilesForLanguage", "fr"))
        // The de file row has no language row to pair with, so that call rejects, and the
        // rejection text starts with this code.
        assertEquals(true, answer("getFilesForLanguage", "de").toString().startsWith("rejected native getFilesForLanguage error"))
    }
}
