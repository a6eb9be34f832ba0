/*
 * Serializable language entry with a code, two titles, a hash and an optional icon File.
 */
package com.quadalin.data_sync.models

import kotlinx.serialization.Serializable

@Serializable
data class Language(
    val langCode: String,
    val title: String,
    val localTitle: String,
    val hash: String,
    val iconFile: File?
)
