package `in`.evrivik.app.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import `in`.evrivik.app.data.local.AlertDao
import `in`.evrivik.app.data.local.EvriVikDatabase
import `in`.evrivik.app.data.local.JournalDao
import `in`.evrivik.app.data.local.SearchRecentDao
import `in`.evrivik.app.data.local.WatchlistDao
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** App-wide storage: the Room database and its DAOs, the preferences DataStore, the app scope. */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): EvriVikDatabase = EvriVikDatabase.build(context)

    @Provides
    @Singleton
    fun provideAlertDao(db: EvriVikDatabase): AlertDao = db.alertDao()

    @Provides
    @Singleton
    fun provideJournalDao(db: EvriVikDatabase): JournalDao = db.journalDao()

    @Provides
    @Singleton
    fun provideSearchRecentDao(db: EvriVikDatabase): SearchRecentDao = db.searchRecentDao()

    @Provides
    @Singleton
    fun provideWatchlistDao(db: EvriVikDatabase): WatchlistDao = db.watchlistDao()

    /** One DataStore per file is allowed, hence the singleton. */
    @Provides
    @Singleton
    fun provideDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("settings") }

    /** Outlives every screen; a failed child does not cancel the others. */
    @Provides
    @Singleton
    fun provideApplicationScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
