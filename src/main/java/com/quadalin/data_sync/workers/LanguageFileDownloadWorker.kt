/*
 * Downloads each language file the repository reports as not yet downloaded, saves each one back
 * through the repository, and shows progress in an ongoing notification. doWork first starts a
 * main-thread runnable. Once per second it reads the shared counters and list, reposts
 * notification id 1 and publishes progress data. The download loop on Dispatchers.Default writes
 * those same fields. The updates must start before the loop and stop on completion or failure,
 * because stopping them is the step that cancels the notification.
 */
package com.quadalin.data_sync.workers

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.quadalin.R
import com.quadalin.data_sync.database.LanguageFileEntity
import com.quadalin.data_sync.repo.LanguageRepository
import com.quadalin.data_sync.utils.FileHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.Collections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LanguageFileDownloadWorker @AssistedInject constructor(
    @Assisted private val ctx: Context,
    @Assisted private val params: WorkerParameters,
    private val languageRepository: LanguageRepository
) : CoroutineWorker(ctx, params) {
    /**
     * Posts and cancels notification id 1, the same id the ForegroundInfo uses, so each update
     * replaces the foreground notification.
     */
    private val notificationManager =
        NotificationManagerCompat.from(ctx.applicationContext)
    private val workerDispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * Percentage from 0 to 100 of files downloaded, written by the loop and read by the runnable.
     */
    @Volatile private var currentProgress: Int = 0
    /**
     * Zero until doWork adds the size of the pending list; the runnable reads it for the count
     * text and the remaining-files value.
     */
    @Volatile var totalFiles: Int = 0
    /**
     * The update runnable runs on the main thread, while the counters it reads are written from
     * Dispatchers.Default, so they are volatile and the list is synchronized.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in startNotificationUpdates; stopNotificationUpdates reads it, so start must run
     * before any stop.
     */
    private lateinit var updateRunnable: Runnable

    /**
     * Name of the most recently saved file, sent as the fileName progress value; it stays empty
     * until the first file finishes.
     */
    @Volatile private var lastDownloadedFile: String = ""

    /**
     * Grows by one per downloaded file; its size drives the progress percentage, the count text
     * and the remaining files.
     */
    val downloadedLangFiles: MutableList<LanguageFileEntity> =
        Collections.synchronizedList(mutableListOf())

    override suspend fun doWork(): Result {
        return try {
            startNotificationUpdates()

            withContext(workerDispatcher) {
                val nonDownloadedFiles = languageRepository.getNonDownloadedFiles()
                // Since totalFiles starts at 0, this makes it equal the pending count, for example
                // 8.
                totalFiles += nonDownloadedFiles.size
                Log.e("TOTAL FILES", "TOTAL: ${nonDownloadedFiles.size}")

                for (file in nonDownloadedFiles) {
                    val downloadedFile = FileHelper.downloadLangFile(
                        ctx,
                        file.languageCode,
                        file.hash,
                        file.fileName,
                        file.fileUrl,
                        file.fileHash,
                        file.fileLocation
                    )

                    downloadedLangFiles += downloadedFile

                    // Checked only after a download returns, so a stop request lets the current
                    // file finish before the updates end and the scope is cancelled.
                    if (isStopped) {
                        stopNotificationUpdates()
                        this@withContext.cancel()
                    }

                    languageRepository.insertLanguageFile(downloadedFile)
                    // With 3 of 8 files done: 3 / 8 = 0.375, times 100 = 37.5, truncated to 37.
                    currentProgress =
                        ((downloadedLangFiles.size.toDouble() / totalFiles) * 100).toInt()
                    lastDownloadedFile = downloadedFile.fileName
                }

                // With an empty pending list both sides are 0, so this branch still runs. The
                // one-second wait matches the runnable's period, giving it a chance to post the
                // final count before it is removed.
                if (downloadedLangFiles.size == totalFiles) {
                    delay(1000)
                    stopNotificationUpdates()
                }


                Result.success()
            }
        } catch (e: Exception) {
            stopNotificationUpdates()

            Result.failure()
        }

    }

    // Refreshes the notification and work progress every second until stopped
    private fun startNotificationUpdates() {
        // Rereads the shared fields on each run, so the notification shows current values; it
        // reposts itself every 1000 ms until removed.
        updateRunnable = object : Runnable {
            override fun run() {
                notificationManager.notify(
                    1, createForegroundInfo(
                        false,
                        "${downloadedLangFiles.size} / $totalFiles",
                        currentProgress
                    ).notification
                )
                // remainingFiles is the total minus the downloaded count, for example 8 - 3 = 5.
                val outputData = workDataOf(
                    "fileName" to lastDownloadedFile,
                    "remainingFiles" to (totalFiles - downloadedLangFiles.size),
                    "totalFiles" to totalFiles
                )
                setProgressAsync(outputData)
                handler.postDelayed(this, 1000)
            }
        }

        // Runs the first update at once on the main thread rather than waiting a second.
        handler.post(updateRunnable)
    }

    // Ends the updates and removes the ongoing notification, which can't be dismissed otherwise
    private fun stopNotificationUpdates() {
        handler.removeCallbacks(updateRunnable)
        notificationManager.cancel(1)
    }

    /**
     * Builds the ongoing notification under id 1. When isCompleted is true, max and progress are
     * both 0, which hides the bar; otherwise progress is shown out of 100.
     */
    private fun createForegroundInfo(
        isCompleted: Boolean,
        count: String,
        progress: Int
    ): ForegroundInfo {
        val maxProgress: Int
        val currentProgress: Int

        if (isCompleted) {
            maxProgress = 0
            currentProgress = 0
        } else {
            maxProgress = 100
            currentProgress = progress
        }

        val notification = NotificationCompat.Builder(
            ctx.applicationContext,
            ctx.resources.getString(R.string.channel_id)
        )
            .setContentText(count)
            .setContentTitle(ctx.resources.getString(R.string.downloading))
            .setSmallIcon(R.drawable.logo)
            .setProgress(maxProgress, currentProgress, false)
            .setOngoing(true)
            .build()

        return ForegroundInfo(1, notification)
    }

    /**
     * The initial foreground notification shows the in-progress text with the bar at 0 of 100.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo(
            false,
            ctx.resources.getString(R.string.download_in_progress),
            0
        )
    }
}
