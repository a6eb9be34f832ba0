/*
 * Launches the app once and follows its start path. It checks that Hilt injected the repository
 * and the worker factory, that WorkManager took that same factory, and that a quiet,
 * low-importance notification channel exists. Finally, a row inserted directly into the repository
 * must come back through the bridge module.
 */
package com.quadalin

import android.app.NotificationManager
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.impl.WorkManagerImpl
import com.quadalin.data_sync.database.LanguageEntity
import com.quadalin.data_sync.repo.LanguageRepoImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launchingMainActivityStartsTheAppWithHiltReactAndWorkManager() {
        val js = startApp()
        val app = js.app
        assertTrue(app.languageRepository is LanguageRepoImpl)
        assertTrue(app.workerFactory is HiltWorkerFactory)
        // Being the same instance shows that WorkManager was configured with the app's injected
        // factory.
        assertSame(app.workerFactory, WorkManagerImpl.getInstance(app).configuration.workerFactory)

        val channel = app.getSystemService(NotificationManager::class.java)
            .getNotificationChannel(app.getString(R.string.channel_id))
        assertEquals(app.getString(R.string.channel_name), channel.name)
        assertEquals(app.getString(R.string.channel_description), channel.description)
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.importance)
        assertNull(channel.sound)
        assertFalse(channel.shouldVibrate())

        // NativeDownloadModule came from the app's own packages, with the injected repository.
        runBlocking(Dispatchers.IO) { app.languageRepository.insertLanguage(LanguageEntity("nl", "Dutch", "Nederlands", "h1", "")) }
        // single() fails unless exactly one answer arrived; its JSON must contain the inserted
        // row's code.
        js.call("getLanguages")
        js.runUntilIdle()
        assertTrue(js.answers.single().value.toString().contains("\"code\":\"nl\""))
    }
}
