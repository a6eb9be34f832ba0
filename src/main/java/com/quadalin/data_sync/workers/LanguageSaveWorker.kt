/*
 * Saves one language and its file record to the repository from two JSON strings passed as worker
 * input. doWork decodes both, stores the file record, then stores a language entity. That entity
 * takes its code, titles and hash from the decoded language and its location from the file record.
 * getForegroundInfo supplies the ongoing notification shown when the work runs in the foreground.
 */
package com.quadalin.data_sync.workers

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.quadalin.R
import com.quadalin.data_sync.database.LanguageEntity
import com.quadalin.data_sync.database.LanguageFileEntity
import com.quadalin.data_sync.models.Language
import com.quadalin.data_sync.repo.LanguageRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class LanguageSaveWorker @AssistedInject constructor(
    @Assisted private val ctx: Context,
    @Assisted private val params: WorkerParameters,
    private val languageRepository: LanguageRepository
) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        // If either input key is missing, the work ends with failure before any decoding or
        // database write.
        val languageJson = inputData.getString("SAVE_LANGUAGE_JSON") ?: return Result.failure()
        val fileJson = inputData.getString("SAVE_FILE_JSON") ?: return Result.failure()

        // Both strings are decoded before any write, so a decode error leaves the repository
        // unchanged.
        val lang = Json.decodeFromString<Language>(languageJson)
        val file = Json.decodeFromString<LanguageFileEntity>(fileJson)

        return withContext(Dispatchers.IO) {
            // The file record is inserted before the language entity that copies its fileLocation.
            languageRepository.insertLanguageFile(file)
            val languageEntity = LanguageEntity(
                lang.langCode,
                lang.title,
                lang.localTitle,
                lang.hash,
                file.fileLocation
            )
            languageRepository.insertLanguage(languageEntity)

            Result.success()
        }

    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notification = NotificationCompat.Builder(
            ctx.applicationContext,
            ctx.resources.getString(R.string.channel_id)
        )
            .setContentText(ctx.resources.getString(R.string.language_save_description))
            .setContentTitle(ctx.resources.getString(R.string.save_title))
            .setSmallIcon(R.drawable.logo)
            .setOngoing(true)
            .build()

        // Uses id 1, the same id as the download worker's notification.
        return ForegroundInfo(1, notification)
    }
}
