package com.quadalin.data_sync.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert

@Dao
interface LanguageDAO {

  /**
   * File queries.
   */
  @Upsert
  fun insertFile(entity: LanguageFileEntity): Long

  /**
   * A row already stored under the same key is replaced, so a file that is queued again (or whose
   * download failed) goes back to not downloaded.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertFiles(vararg entity: LanguageFileEntity): List<Long>

  /**
   * Room fills LanguageWithFiles from rows of language_files; a non-nullable return type throws
   * when nothing matches.
   */
  @Query("SELECT * FROM language_files where language_code == :languageCode")
  fun getFilesForLanguage(languageCode: String): LanguageWithFiles

  /**
   * Room stores booleans as 0/1, so 0 means the file still needs downloading.
   */
  @Query("SELECT * FROM language_files WHERE hasLocalDownload == 0")
  fun getNonDownloadedFiles(): List<LanguageFileEntity>

  /**
   * All three must match; since the return type is non-nullable, a missing row fails rather than
   * returning null.
   */
  @Query("SELECT * FROM language_files where name == :fileName and language_code == :languageCode and hash == :hash")
  fun getLanguageFile(fileName:String, languageCode:String, hash: String): LanguageFileEntity

  /**
   * Language queries.
   */
  @Upsert
  fun insertLanguage(entity: LanguageEntity): Long

  @Insert
  fun insertLanguages(vararg entity: LanguageEntity): List<Long>

  @Query("SELECT * FROM languages")
  fun getLanguages(): List<LanguageEntity>

  @Query("SELECT * FROM languages where code == :languageCode")
  fun getLanguage(languageCode: String): LanguageEntity
}
