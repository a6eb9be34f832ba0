/*
 * Suspend data-access contract for languages and their files: lookups by language code, single and
 * batch inserts, and a query for files not yet downloaded.
 */
package com.quadalin.data_sync.repo

import com.quadalin.data_sync.database.LanguageEntity
import com.quadalin.data_sync.database.LanguageFileEntity
import com.quadalin.data_sync.database.LanguageWithFiles

interface LanguageRepository {
    suspend fun getLanguages(): List<LanguageEntity>
    suspend fun getLanguage(languageCode: String): LanguageEntity?
    suspend fun insertLanguage(language: LanguageEntity): Long
    suspend fun insertLanguageFile(langFile: LanguageFileEntity): Long
    suspend fun insertLanguageFiles(langFiles: Array<LanguageFileEntity>): List<Long>
    /**
     * A file is found only when name, language code and hash all match; otherwise null.
     */
    suspend fun getLanguageFile(fileName: String, languageCode: String, hash: String): LanguageFileEntity?
    suspend fun getFilesForLanguage(languageCode: String): LanguageWithFiles?
    suspend fun getNonDownloadedFiles(): List<LanguageFileEntity>
}
