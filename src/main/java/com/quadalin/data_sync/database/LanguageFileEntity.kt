/*
 * Defines one row of the language_files Room table, holding a downloadable file's size, URL, local
 * path and download flag, and it is also serializable.
 */
package com.quadalin.data_sync.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import kotlinx.serialization.Serializable

/**
 * The composite key allows the same file name under several language codes or hash values; the
 * nullable fileHash column plays no part in the key.
 */
@Entity(tableName = "language_files", primaryKeys = ["name", "language_code", "hash"])
@Serializable
data class LanguageFileEntity(
    @ColumnInfo(name = "name") val fileName: String,
    val fileSize: Int,
    @ColumnInfo(name = "hasLocalDownload") val fileDownloaded: Boolean,
    val fileLocation: String,
    val fileHash: String?,
    val fileUrl: String,
    @ColumnInfo(name = "language_code") val languageCode: String,
    val hash: String
)
