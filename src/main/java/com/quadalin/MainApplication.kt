/*
 * Sets up the app process: Hilt injects the language repository and worker factory, React Native
 * runs through the navigation library's host, WorkManager builds workers through Hilt, and one
 * silent notification channel is registered. The host is created when the object is constructed,
 * but its package list is read only when the React instance is built, which must happen after Hilt
 * has filled the injected fields.
 */
package com.quadalin

import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.facebook.react.ReactNativeHost
import com.facebook.react.PackageList
import com.facebook.react.ReactPackage
import com.facebook.react.config.ReactFeatureFlags
import com.reactnativenavigation.NavigationApplication
import com.reactnativenavigation.react.NavigationReactNativeHost
import com.quadalin.data_sync.DataSyncPackage
import com.quadalin.data_sync.repo.LanguageRepository
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(NavigationApplication::class)
class MainApplication : Hilt_MainApplication(), Configuration.Provider {

    @Inject
    lateinit var languageRepository: LanguageRepository

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * If getPackages ran before injection, reading the lateinit languageRepository would throw.
     */
    private val mReactNativeHost: ReactNativeHost =
        object : NavigationReactNativeHost(this) {
            override fun getPackages(): List<ReactPackage> {
                val packages = PackageList(this).packages
                // Adds the data-sync bridge next to the autolinked packages and hands it the
                // injected repository.
                packages.add(DataSyncPackage(languageRepository))
                return packages
            }

            override fun getJSMainModuleName(): String = "index"

            // With developer support off, the JavaScript bundle comes from the packaged assets
            // rather than a dev server.
            override fun getUseDeveloperSupport(): Boolean = false
        }

    override fun getReactNativeHost(): ReactNativeHost = mReactNativeHost

    override fun onCreate() {
        // Hilt injects the fields inside super.onCreate, so this must come before the React
        // instance manager is used.
        super.onCreate()
        ReactFeatureFlags.useTurboModules = false
        ReactNativeFlipper.initializeFlipper(this, reactNativeHost.reactInstanceManager)
        createNotificationChannel()
    }

    /**
     * WorkManager builds workers through the Hilt factory so they can receive injected
     * dependencies.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(workerFactory).build()

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26 on; older versions need none.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                applicationContext.resources.getString(R.string.channel_id),
                applicationContext.resources.getString(R.string.channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.description = applicationContext.resources.getString(R.string.channel_description)
            // Low importance with no sound or vibration keeps these notifications silent.
            channel.setSound(null, null)
            channel.enableVibration(false)
            val notificationManager = applicationContext.getSystemService(NotificationManager::class.java)
            // Calling this on every launch is harmless, because creating a channel with an
            // existing ID does not reset the user's settings for it.
            notificationManager.createNotificationChannel(channel)
        }
    }
}
