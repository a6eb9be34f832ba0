/*
 * Serializable payload that pairs one Language with a list of File entries.
 */
package com.quadalin.data_sync.models

import kotlinx.serialization.Serializable

@Serializable
data class DownloadFiles(
    val language: Language,
    val files: List<File>
)
