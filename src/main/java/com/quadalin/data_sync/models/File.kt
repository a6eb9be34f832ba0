/*
 * Serializable record of a file's name, location, URL and a hash that may be null.
 */
package com.quadalin.data_sync.models

import kotlinx.serialization.Serializable

@Serializable
data class File(val fileName: String, val fileLocation: String, val fileUrl: String, val fileHash: String?)
