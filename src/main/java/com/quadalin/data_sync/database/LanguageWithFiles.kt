package com.quadalin.data_sync.database

import kotlinx.serialization.Serializable

/**
 * Pairs one LanguageEntity with its files; the list may be empty.
 */
@Serializable
data class LanguageWithFiles(
    val language: LanguageEntity,
    val files: List<LanguageFileEntity>
)
