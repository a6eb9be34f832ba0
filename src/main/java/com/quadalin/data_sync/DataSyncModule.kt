/*
 * Bridges JavaScript calls to background language downloads and to stored language data, taking
 * and returning JSON strings. downloadLanguage chains a download worker and a save worker under a
 * unique name for each language code. downloadLangFiles removes duplicate file names, skips files
 * already stored on disk, records the rest through the repository, then enqueues one file download
 * worker. It observes that worker on the main thread and forwards progress and its final state
 * through the handle*Event helpers. Repository work runs in one shared IO coroutine scope, and
 * every work request uses the same network and storage constraints.
 */
package com.quadalin.data_sync

import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.quadalin.R
import com.quadalin.data_sync.database.LanguageEntity
import com.quadalin.data_sync.database.LanguageFileEntity
import com.quadalin.data_sync.models.DownloadFiles
import com.quadalin.data_sync.models.DownloadLanguage
import com.quadalin.data_sync.models.File
import com.quadalin.data_sync.models.LanguageFile
import com.quadalin.data_sync.repo.LanguageRepository
import com.quadalin.data_sync.workers.LanguageDownloadWorker
import com.quadalin.data_sync.workers.LanguageFileDownloadWorker
import com.quadalin.data_sync.workers.LanguageSaveWorker
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The repository is injected and is the only data source the module reads or writes; getName
 * returns TAG as the module's name.
 */
class DataSyncModule @Inject constructor(
    private val languageRepo: LanguageRepository,
    reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val TAG = "NativeDownloadModule"
    }

    /**
     * Re-reads reactApplicationContext on each access instead of keeping its own copy.
     */
    private val context: ReactApplicationContext
        get() = reactApplicationContext
    /**
     * Every launch below runs on the IO dispatcher, so repository queries and java.io.File checks
     * stay off the bridge and main threads.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Work held by these constraints waits until a network is connected and device storage is not
     * low.
     */
    private val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresStorageNotLow(true)
        .build()

    /**
     * Returns true only when a stored row exists for this name, language code and hash, is marked
     * downloaded, matches the name and fileHash exactly, and its file exists at fileLocation. A
     * null fileHash matches only a null stored hash. Any exception counts as not downloaded, so
     * the file is scheduled again rather than aborting the batch.
     */
    private suspend fun checkIfFileDownloaded(
        fileName: String,
        fileHash: String?,
        languageCode: String,
        hash: String
    ): Boolean =
        try {
            val file = languageRepo.getLanguageFile(fileName, languageCode, hash)
            file != null && file.fileDownloaded && fileName == file.fileName && fileHash == file.fileHash && java.io.File(
                file.fileLocation
            ).exists()
        } catch (_: Exception) {
            false
        }

    /**
     * Looks up by language code alone, not by hash. A lookup error counts as missing, so the
     * download is attempted.
     */
    private suspend fun checkIfLanguageExists(languageCode: String): Boolean =
        try {
            languageRepo.getLanguage(languageCode) != null
        } catch (_: Exception) {
            false
        }

    @ReactMethod
    fun downloadLanguage(dataToDownload: String) {
        // Decoding runs on the calling thread, so malformed JSON throws from this method before
        // any coroutine starts.
        val data = Json.decodeFromString<DownloadLanguage>(dataToDownload)

        val languageCode = data.language.langCode
        val hash = data.language.hash

        coroutineScope.launch {
            val exists = checkIfLanguageExists(languageCode)

            // A stored row for the code means nothing is enqueued and the only trace is a log
            // line.
            if (!exists) {
                try {
                    // The whole language object goes to the worker as JSON under the LANGUAGE_JSON
                    // input key.
                    val downloadWork =
                        OneTimeWorkRequest.Builder(LanguageDownloadWorker::class.java)
                            .addTag("Create $languageCode")
                            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                            .setConstraints(constraints)
                            .setInputData(
                                workDataOf(
                                    "LANGUAGE_JSON" to Json.encodeToString(
                                        data.language
                                    )
                                )
                            )
                            .build()

                    // Has no input of its own; in a WorkManager chain it receives the output data
                    // of the download worker as input.
                    val saveWorker =
                        OneTimeWorkRequest.Builder(LanguageSaveWorker::class.java)
                            .addTag("Save $languageCode")
                            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                            .setConstraints(constraints)
                            .build()

                    val workManager = WorkManager.getInstance(context.applicationContext)
                    // KEEP drops this chain if one with the same language code is still pending or
                    // running, so repeated calls do not queue a second download. The save step
                    // starts only after the download step succeeds.
                    val work = workManager.beginUniqueWork(
                        "DownloadAndSave $languageCode",
                        ExistingWorkPolicy.KEEP,
                        downloadWork
                    ).then(saveWorker)

                    work.enqueue()

                } catch (e: Exception) {
                    // A null exception message is reported as an empty string.
                    handleErrorEvent(context, e.message ?: "")
                }
            } else {
                Log.e("LANG WORKER", "language already exists")
            }
        }
    }

    @ReactMethod
    fun downloadLangFiles(dataToDownload: String) {
        val filesData = Json.decodeFromString<List<DownloadFiles>>(dataToDownload)
        // Collects the pending files of every language, so one worker request covers the whole
        // call.
        val filesToDownload = mutableListOf<LanguageFile>()
        coroutineScope.launch {
            try {
                filesData.forEach { language ->
                    val languageCode = language.language.langCode
                    val hash = language.language.hash
                    val langFiles = mutableListOf<LanguageFile>()

                    // Keep only the first entry for each file name
                    val seenFileNames = mutableSetOf<String>()
                    val deduplicatedFiles = mutableListOf<File>()

                    // For example, a list of a.bin with hash h1, then b.bin, then a.bin with hash
                    // h2 becomes a.bin with h1 and b.bin. The later entry's hash is never
                    // compared.
                    language.files.forEach { file ->
                        if (seenFileNames.add(file.fileName)) {
                            deduplicatedFiles.add(file)
                        }
                    }

                    val notAlreadyDownloadedFiles = mutableListOf<File>()

                    // Each check is a sequential suspend call, so one repository lookup runs per
                    // file.
                    deduplicatedFiles.forEach { file ->
                        val fileDownloaded =
                            checkIfFileDownloaded(
                                file.fileName,
                                file.fileHash,
                                languageCode = languageCode,
                                hash = hash
                            )

                        if (!fileDownloaded) {
                            notAlreadyDownloadedFiles.add(file)
                        }
                    }

                    notAlreadyDownloadedFiles.forEach { file ->
                        langFiles.add(
                            LanguageFile(
                                file.fileName,
                                fileLocation = file.fileLocation,
                                fileUrl = file.fileUrl,
                                fileHash = file.fileHash,
                                langCode = languageCode,
                                hash = hash,
                            )
                        )
                    }

                    Log.e("DOWNLOAD files size", "$languageCode ${notAlreadyDownloadedFiles.size}")

                    // Rows are stored as not downloaded with size 0 before the worker is enqueued.
                    // The request carries no input data, so this call passes its file list on only
                    // through the repository.
                    languageRepo.insertLanguageFiles(langFiles.map {
                        LanguageFileEntity(
                            fileName = it.fileName,
                            fileSize = 0,
                            fileDownloaded = false,
                            fileLocation = it.fileLocation,
                            fileHash = it.fileHash,
                            fileUrl = it.fileUrl,
                            languageCode = languageCode,
                            hash = it.hash,
                        )
                    }.toTypedArray())

                    filesToDownload.addAll(langFiles)
                }
                // An empty list means every file was already present or none were sent, and no
                // worker is enqueued.
                if (filesToDownload.isNotEmpty()) {
                    // If the worker asks for a retry, WorkManager waits 10 seconds, then doubles
                    // the wait on each further retry.
                    val worker =
                        OneTimeWorkRequest.Builder(LanguageFileDownloadWorker::class.java)
                            .addTag("Download files")
                            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                            .setConstraints(constraints)
                            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
                            .build()

                    val workManager = WorkManager.getInstance(context.applicationContext)
                    // REPLACE cancels any pending or running "Download files" request. That
                    // earlier request's observer matches its own id, sees CANCELLED and emits the
                    // cancel event.
                    workManager.beginUniqueWork(
                        "Download files",
                        ExistingWorkPolicy.REPLACE,
                        worker
                    )
                        .enqueue()
                    // Report progress to JS until the file download work finishes
                    withContext(Dispatchers.Main) {
                        // observeForever must be called on the main thread, which is why this
                        // block switches to Dispatchers.Main.
                        val workStatuses =
                            workManager.getWorkInfosByTagLiveData("Download files")
                        // observeForever has no lifecycle owner, so this observer stays registered
                        // until it removes itself on a finished state; if the work never reaches a
                        // finished state (or a later request replaces it), the observer and its
                        // captured context are kept alive.
                        workStatuses.observeForever(object : Observer<List<WorkInfo>> {
                            override fun onChanged(t: List<WorkInfo>?) {
                                // A null list is treated as empty, and an empty list is ignored.
                                val workStatus = t ?: listOf()
                                if (workStatus.isNotEmpty()) {
                                    // The tag query can return more than one WorkInfo, including
                                    // runs from other calls, so only the request just enqueued is
                                    // read.
                                    val current = workStatus.firstOrNull { workInfo ->
                                        workInfo.id == worker.id
                                    }

                                    // isFinished is true for SUCCEEDED, FAILED and CANCELLED. The
                                    // observer is removed before the events fire, so no later
                                    // emission is handled.
                                    if (current?.state?.isFinished == true) {
                                        workStatuses.removeObserver(this)
                                        when (current.state) {
                                            WorkInfo.State.SUCCEEDED -> {
                                                // Shows the completed notification before telling JS
                                                // about success.
                                                updateDownloadSuccessNotification()
                                                handleSuccessEvent(context = context)
                                            }

                                            WorkInfo.State.CANCELLED -> handleCancelEvent(
                                                context = context
                                            )

                                            WorkInfo.State.FAILED -> handleErrorEvent(
                                                context = context,
                                                "Downloading files failed"
                                            )

                                            else -> handleErrorEvent(
                                                context = context,
                                                "Something went wrong while downloading files"
                                            )
                                        }
                                    } else if (current != null && !current.state.isFinished) {
                                        // Reads the progress data the worker publishes. A missing
                                        // fileName becomes "" and missing counts become 0, as
                                        // happens before the worker reports its first progress.
                                        val fileName =
                                            current.progress.getString("fileName") ?: ""
                                        val remainingFiles =
                                            current.progress.getInt("remainingFiles", 0)
                                        val totalFiles = current.progress.getInt("totalFiles", 0)

                                        handleRunningEvent(
                                            context,
                                            fileName,
                                            totalFiles,
                                            remainingFiles
                                        )
                                    }
                                }
                            }
                        })
                    }
                } else {
                    // With nothing to download, JS still gets the same running-then-success
                    // sequence with zero counts, separated by 600 ms.
                    handleRunningEvent(
                        context = context,
                        fileName = "",
                        totalFiles = 0,
                        remainingFiles = 0
                    )
                    delay(600)
                    handleSuccessEvent(context)
                }
            } catch (e: Exception) {
                // An exception stops the remaining languages. Rows already inserted for earlier
                // languages stay stored and no worker is enqueued.
                val message = e.message
                Log.e("DOWNLOAD ERROR", message ?: "")
                handleErrorEvent(context = context, message = message ?: "")
            }
        }
    }

    /**
     * Posts notification id 1 on the channel named in resources, with a determinate bar at 100 of
     * 100. Any earlier notification from this app with id 1 is replaced.
     */
    fun updateDownloadSuccessNotification() {
        val notificationManagerCompat = NotificationManagerCompat.from(
            context.applicationContext
        )
        notificationManagerCompat.notify(
            1,
            NotificationCompat
                .Builder(
                    context.applicationContext,
                    context.resources.getString(R.string.channel_id)
                )
                .setContentText(context.resources.getString(R.string.download_ready))
                .setContentTitle(context.resources.getString(R.string.downloading))
                .setSmallIcon(R.drawable.logo)
                .setProgress(
                    100,
                    100,
                    false
                )
                .build()
        )
    }

    @ReactMethod
    fun getFilesForLanguage(languageCode: String, promise: Promise?) {
        coroutineScope.launch {
            try {
                // When no data is found, the promise resolves with a plain message rather than
                // JSON, so JS must tell the two kinds of result apart.
                val data = languageRepo.getFilesForLanguage(languageCode)
                if (data == null) {
                    // A null promise means the result is dropped without an error.
                    promise?.resolve("No files for langCode: $languageCode")
                } else {
                    val encoded =
                        Json.encodeToString(
                            ListSerializer(LanguageFileEntity.serializer()),
                            value = data.files
                        )
                    promise?.resolve(encoded)
                }
            } catch (e: Exception) {
                // Rejects with a fixed code string and the exception's message, which may be null.
                promise?.reject("native getFilesForLanguage error", e.message)
            }
        }
    }

    @ReactMethod
    fun getLanguages(promise: Promise?) {
        coroutineScope.launch {
            try {
                // Encodes every stored language as a JSON array; an empty table gives "[]".
                val data = languageRepo.getLanguages()
                promise?.resolve(
                    Json.encodeToString(
                        ListSerializer(
                            LanguageEntity.serializer()
                        ), data
                    )
                )
            } catch (e: Exception) {
                promise?.reject("native getLanguages error", e.message)
            }
        }
    }

    /**
     * React Native exposes the module to JavaScript under this name.
     */
    override fun getName(): String {
        return TAG
    }
}
