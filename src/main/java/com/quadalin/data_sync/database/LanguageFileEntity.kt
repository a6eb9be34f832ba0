package com.quadalin.data_sync.database

import kotlinx.serialization.Serializable

/**
 * Serializable data class; fileHash is nullable, so decoding accepts a null or absent value only
 * for that field.
 */
@Serializable
data class LanguageFileEntity(
    val fileName: String,
    val fileSize: Int,
    val fileDownloaded: Boolean,
    val fileLocation: String,
    val fileHash: String?,
    val fileUrl: String,
    val languageCode: String,
    val hash: String
)
