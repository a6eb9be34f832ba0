/*
 * Room database at schema version 1 that holds the language and language-file tables behind one
 * DAO.
 */
package com.quadalin.data_sync.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [LanguageEntity::class, LanguageFileEntity::class], version = 1)
abstract class CareDb : RoomDatabase() {
    abstract fun languageDao(): LanguageDAO
}
