package com.quadalin.data_sync.workers

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.quadalin.R
import com.quadalin.data_sync.models.Language
import com.quadalin.data_sync.utils.FileHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class LanguageDownloadWorker @AssistedInject constructor(
    @Assisted private val ctx: Context,
    @Assisted private val params: WorkerParameters,
) : CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result {
        // get language json from worker data
        val langJSON = inputData.getString("LANGUAGE_JSON") ?: return Result.failure()
        // Malformed JSON throws here rather than returning failure.
        val language = Json.decodeFromString<Language>(langJSON)
        // extract the icon data from there
        val iconFile = language.iconFile ?: return Result.failure()
        return withContext(Dispatchers.IO) {
            // download the icon file and report the resulting file entity
            val langFile = FileHelper.downloadLangFile(
                context = ctx,
                langCode = language.langCode,
                langHash = language.hash,
                fileName = iconFile.fileName,
                fileUrl = iconFile.fileUrl,
                fileLocation = iconFile.fileLocation,
                fileHash = iconFile.fileHash,
            )
            // The original JSON is passed on unchanged next to the file entity, so the next step
            // gets both. A failed download still yields success, and the entity's
            // fileDownloaded flag carries the outcome.
            val data = workDataOf(
                "SAVE_LANGUAGE_JSON" to langJSON,
                "SAVE_FILE_JSON" to Json.encodeToString(langFile),
            )
            Result.success(data)
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notification: Notification =
            NotificationCompat.Builder(
                ctx.applicationContext,
                ctx.resources.getString(R.string.channel_id),
            )
                .setContentText(ctx.resources.getString(R.string.download_starting_description))
                .setContentTitle(ctx.resources.getString(R.string.download_starting_title))
                .setSmallIcon(R.drawable.logo)
                .setOngoing(true)
                .build()
        // The notification id is fixed at 1, so every running instance of this worker shares and
        // replaces the same notification.
        return ForegroundInfo(1, notification)
    }
}
