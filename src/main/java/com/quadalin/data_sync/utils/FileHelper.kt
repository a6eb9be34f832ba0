/*
 * Downloads a file from a URL into a folder under the app's internal files directory and returns a
 * LanguageFileEntity that records the result. downloadLangFile first checks the target path with
 * isWithin and does no network work if the path fails. It then streams the response to disk in 64
 * KiB chunks, stopping and deleting the file if the coroutine is cancelled.
 */
package com.quadalin.data_sync.utils

import android.content.Context
import android.util.Log
import com.quadalin.data_sync.database.LanguageFileEntity
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

object FileHelper {
    suspend fun downloadLangFile(
        context: Context,
        langCode: String,
        langHash: String,
        fileName: String,
        fileUrl: String,
        fileHash: String?,
        fileLocation: String,
    ): LanguageFileEntity = withContext(Dispatchers.IO) {
        // Every failure path returns this entity as-is, with fileDownloaded false, fileSize
        // 0 and an empty fileLocation, so callers can tell a failed download from a finished
        // one.
        var resultLanguageFile = LanguageFileEntity(
            fileName = fileName,
            fileHash = fileHash,
            fileUrl = fileUrl,
            fileSize = 0,
            fileDownloaded = false,
            fileLocation = "",
            languageCode = langCode,
            hash = langHash,
        )
        val dir = File(context.filesDir, fileLocation)
        val file = File(dir, fileName)
        // The folder may be filesDir itself, as with an empty fileLocation, but the file must lie
        // strictly inside it. So a fileLocation such as "../x", or a fileName that resolves to the
        // folder itself, is rejected.
        if (!isWithin(context.filesDir, dir, allowSame = true) ||
            !isWithin(context.filesDir, file, allowSame = false)
        ) {
            Log.e("SAVE TO DISK ERROR", "Invalid file location: $fileLocation/$fileName")
            return@withContext resultLanguageFile
        }
        dir.mkdirs()

        var inStream: InputStream? = null
        var outStream: FileOutputStream? = null
        try {
            val url = URL(fileUrl)
            val conn = url.openConnection()
            // Both timeouts are in milliseconds, so 15 s each.
            conn.setConnectTimeout(15 * 1000)
            conn.setReadTimeout(15 * 1000)
            conn.connect()

            // stop early and drop the partial file when the coroutine was cancelled
            if (!isActive) {
                conn.inputStream.close()
                file.delete()
                return@withContext resultLanguageFile
            }

            inStream = BufferedInputStream(conn.inputStream)
            outStream = FileOutputStream(file)
            val buffer = ByteArray(65536)
            var bytesRead = 0
            // The assignment inside also stores the byte count of each read; read returns -1 at
            // end of stream, which ends the loop.
            while (inStream.read(buffer).also { bytesRead = it } != -1) {
                // Cancellation is checked once per chunk, so at most one more 65536-byte buffer is
                // written after cancel.
                if (!isActive) {
                    inStream.close()
                    outStream.close()
                    file.delete()
                    return@withContext resultLanguageFile
                }
                outStream.write(buffer, 0, bytesRead)
            }
            inStream.close()
            outStream.close()

            resultLanguageFile = LanguageFileEntity(
                fileName = resultLanguageFile.fileName,
                fileSize = file.length().toInt(),
                fileDownloaded = true,
                fileLocation = file.absolutePath,
                fileHash = resultLanguageFile.fileHash,
                fileUrl = resultLanguageFile.fileUrl,
                languageCode = resultLanguageFile.languageCode,
                hash = resultLanguageFile.hash,
            )
        } catch (e: Exception) {
            // Any exception, including a malformed URL or a timeout after 15 s, is logged and
            // swallowed, the streams are closed, a partly written file is deleted, and the default
            // entity is returned.
            Log.e("SAVE TO DISK ERROR",e.message.toString())
            inStream?.close()
            outStream?.close()
            // A non-null outStream means FileOutputStream had already created the file, so there
            // is a partial file to remove.
            if (outStream != null) file.delete()
        }
        return@withContext resultLanguageFile
    }

    /**
     * Compares canonical paths, which resolve ".." and symlinks. Appending the separator stops a
     * sibling such as "/data/files2" from matching the base "/data/files".
     */
    private fun isWithin(base: File, target: File, allowSame: Boolean): Boolean {
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        // An exact match is accepted only when allowSame is true.
        if (targetPath == basePath) return allowSame
        return targetPath.startsWith(basePath + File.separator)
    }
}
