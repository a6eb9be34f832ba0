package com.quadalin.data_sync.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Main entity of a language object.
 */
@Entity(tableName = "languages")
@Serializable
data class LanguageEntity(
  /**
   * Language code, ie "en", "es", "pt-br", etc.
   */
  @PrimaryKey val code: String,

  /**
   * Translated english title for the language.
   */
  @ColumnInfo(name = "title") val title: String,

  /**
   * Language specific title for the language.
   */
  @ColumnInfo(name = "localTitle") val localTitle: String,

  /**
   * Current hash of the language.
   */
  @ColumnInfo(name = "currentHash") val currentHash: String,

  /**
   * Reference for icon
   */
  @ColumnInfo(name = "iconRef") val iconRef: String

)
