/*
 * Hilt module, installed in the singleton component, that builds one Room database file named
 * careDB from the application context and supplies its language DAO for injection.
 */
package com.quadalin.data_sync.di

import android.content.Context
import androidx.room.Room
import com.quadalin.data_sync.database.CareDb
import com.quadalin.data_sync.database.LanguageDAO
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideCareDb(@ApplicationContext appCtx: Context): CareDb {
        return Room.databaseBuilder(appCtx, CareDb::class.java, "careDB").build()
    }

    /**
     * This provider has no scope, so Hilt calls languageDao on the shared singleton CareDb each
     * time a LanguageDAO is injected.
     */
    @Provides
    fun providesLanguageDao(db: CareDb): LanguageDAO {
        return db.languageDao()
    }
}
