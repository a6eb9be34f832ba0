package com.quadalin.data_sync

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.quadalin.data_sync.repo.LanguageRepository

/**
 * Hands React the download module, built with the repository that Hilt injected into the app.
 */
class DataSyncPackage(private val languageRepository: LanguageRepository) : ReactPackage {
    /**
     * A new module each time React asks, all sharing the one injected repository.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(DataSyncModule(languageRepository, reactContext))
}
