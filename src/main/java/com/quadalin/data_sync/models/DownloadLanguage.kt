/*
 * Serializable wrapper that holds a single Language value for kotlinx.serialization.
 */
package com.quadalin.data_sync.models

import kotlinx.serialization.Serializable

@Serializable
data class DownloadLanguage(
    val language: Language
)
