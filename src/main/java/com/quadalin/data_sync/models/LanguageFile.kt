/*
 * Serializable record for one language file; fileHash may be null, while hash cannot be.
 */
package com.quadalin.data_sync.models

import kotlinx.serialization.Serializable

@Serializable
data class LanguageFile(
    val fileName: String,
    val fileLocation: String,
    val fileUrl: String,
    val fileHash: String?,
    val langCode: String,
    val hash: String
)
