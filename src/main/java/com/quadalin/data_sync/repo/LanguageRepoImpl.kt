/*
 * Fulfils LanguageRepository by passing every call straight to the injected LanguageDAO, with no
 * caching, mapping or error handling in between. Every method suspends, so callers must run it
 * from a coroutine.
 */
package com.quadalin.data_sync.repo

import com.quadalin.data_sync.database.LanguageDAO
import com.quadalin.data_sync.database.LanguageEntity
import com.quadalin.data_sync.database.LanguageFileEntity
import com.quadalin.data_sync.database.LanguageWithFiles
import javax.inject.Inject

class LanguageRepoImpl @Inject constructor(
    private val languageDao: LanguageDAO
): LanguageRepository {
    override suspend fun getLanguages(): List<LanguageEntity> = languageDao.getLanguages()

    override suspend fun getLanguage(languageCode: String): LanguageEntity? = languageDao.getLanguage(languageCode)

    /**
     * The returned Long is whatever the DAO's insert reports, passed back unchanged.
     */
    override suspend fun insertLanguage(language: LanguageEntity): Long = languageDao.insertLanguage(language)

    override suspend fun insertLanguageFile(langFile: LanguageFileEntity): Long = languageDao.insertFile(langFile)

    /**
     * The spread operator unpacks the array into the DAO's vararg parameter, so an empty array
     * passes zero files.
     */
    override suspend fun insertLanguageFiles(langFiles: Array<LanguageFileEntity>): List<Long> = languageDao.insertFiles(*langFiles)

    /**
     * The match uses name, language code and hash together; a null result comes unchanged from the
     * DAO.
     */
    override suspend fun getLanguageFile(
        fileName: String,
        languageCode: String,
        hash: String
    ): LanguageFileEntity? = languageDao.getLanguageFile(fileName, languageCode, hash)

    override suspend fun getFilesForLanguage(languageCode: String): LanguageWithFiles? = languageDao.getFilesForLanguage(languageCode)

    override suspend fun getNonDownloadedFiles(): List<LanguageFileEntity> = languageDao.getNonDownloadedFiles()
}
