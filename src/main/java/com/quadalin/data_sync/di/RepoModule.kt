/*
 * Hilt module that provides LanguageRepository as a LanguageRepoImpl built over the LanguageDAO
 * that DatabaseModule supplies.
 */
package com.quadalin.data_sync.di

import com.quadalin.data_sync.database.LanguageDAO
import com.quadalin.data_sync.repo.LanguageRepoImpl
import com.quadalin.data_sync.repo.LanguageRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RepoModule {

    /**
     * The singleton scope keeps one repository instance for the whole app, created on first
     * request.
     */
    @Provides
    @Singleton
    fun provideLanguageRepo(languageDao: LanguageDAO): LanguageRepository {
        return LanguageRepoImpl(languageDao)
    }
}
