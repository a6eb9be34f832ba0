/*
 * Pairs a language code with its LanguageEntity and every LanguageFileEntity row that shares that
 * code, for Room relation queries.
 */
package com.quadalin.data_sync.database

import androidx.room.ColumnInfo
import androidx.room.Relation
import kotlinx.serialization.Serializable

/**
 * Room fills both relations from the queried language_code column, matching the language's code
 * column and the files' language_code column.
 */
@Serializable
data class LanguageWithFiles(
    @ColumnInfo(name = "language_code") val languageCode: String,
    @Relation(parentColumn = "language_code", entityColumn = "code")
    val language: LanguageEntity,
    @Relation(parentColumn = "language_code", entityColumn = "language_code")
    val files: List<LanguageFileEntity>
)
