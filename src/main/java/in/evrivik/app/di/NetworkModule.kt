package `in`.evrivik.app.di

import android.content.Context
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.google.gson.Gson
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import `in`.evrivik.app.data.api.AIService
import `in`.evrivik.app.data.api.AccountService
import `in`.evrivik.app.data.api.AlertService
import `in`.evrivik.app.data.api.AuthService
import `in`.evrivik.app.data.api.CommunityService
import `in`.evrivik.app.data.api.FundService
import `in`.evrivik.app.data.api.HomeFeedService
import `in`.evrivik.app.data.api.IdeaService
import `in`.evrivik.app.data.api.JournalService
import `in`.evrivik.app.data.api.MarketService
import `in`.evrivik.app.data.api.ModerationService
import `in`.evrivik.app.data.api.NewsService
import `in`.evrivik.app.data.api.NotificationService
import `in`.evrivik.app.data.api.ScreenerService
import `in`.evrivik.app.data.api.StockService
import `in`.evrivik.app.data.api.TelegramApiService
import `in`.evrivik.app.data.api.UserService
import `in`.evrivik.app.data.api.WalletService
import `in`.evrivik.app.data.api.WatchlistService
import `in`.evrivik.app.data.network.NetworkConfig
import `in`.evrivik.app.domain.auth.AuthManager
import `in`.evrivik.app.domain.auth.SessionExpiredInterceptor
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One cookie jar, one OkHttpClient and one Retrofit on [NetworkConfig.baseUrl]; every service
 * and the socket share them, so the session cookie travels on each call.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    @Provides
    @Singleton
    fun provideCookieJar(@ApplicationContext context: Context): PersistentCookieJar = PersistentCookieJar(context)

    /**
     * A 401 outside the auth endpoints expires the session. AuthManager comes Lazy: it needs
     * AuthService, which is built on this client.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(cookieJar: PersistentCookieJar, authManager: Lazy<AuthManager>): OkHttpClient =
        OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .addInterceptor(SessionExpiredInterceptor(authManager))
            .build()

    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient, gson: Gson): Retrofit =
        Retrofit.Builder()
            .baseUrl(NetworkConfig.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    @Provides
    @Singleton
    fun provideAIService(retrofit: Retrofit): AIService = retrofit.create(AIService::class.java)

    @Provides
    @Singleton
    fun provideAccountService(retrofit: Retrofit): AccountService = retrofit.create(AccountService::class.java)

    @Provides
    @Singleton
    fun provideAlertService(retrofit: Retrofit): AlertService = retrofit.create(AlertService::class.java)

    @Provides
    @Singleton
    fun provideAuthService(retrofit: Retrofit): AuthService = retrofit.create(AuthService::class.java)

    @Provides
    @Singleton
    fun provideCommunityService(retrofit: Retrofit): CommunityService = retrofit.create(CommunityService::class.java)

    @Provides
    @Singleton
    fun provideFundService(retrofit: Retrofit): FundService = retrofit.create(FundService::class.java)

    @Provides
    @Singleton
    fun provideHomeFeedService(retrofit: Retrofit): HomeFeedService = retrofit.create(HomeFeedService::class.java)

    @Provides
    @Singleton
    fun provideIdeaService(retrofit: Retrofit): IdeaService = retrofit.create(IdeaService::class.java)

    @Provides
    @Singleton
    fun provideJournalService(retrofit: Retrofit): JournalService = retrofit.create(JournalService::class.java)

    @Provides
    @Singleton
    fun provideMarketService(retrofit: Retrofit): MarketService = retrofit.create(MarketService::class.java)

    @Provides
    @Singleton
    fun provideModerationService(retrofit: Retrofit): ModerationService = retrofit.create(ModerationService::class.java)

    @Provides
    @Singleton
    fun provideNewsService(retrofit: Retrofit): NewsService = retrofit.create(NewsService::class.java)

    @Provides
    @Singleton
    fun provideNotificationService(retrofit: Retrofit): NotificationService = retrofit.create(NotificationService::class.java)

    @Provides
    @Singleton
    fun provideScreenerService(retrofit: Retrofit): ScreenerService = retrofit.create(ScreenerService::class.java)

    @Provides
    @Singleton
    fun provideStockService(retrofit: Retrofit): StockService = retrofit.create(StockService::class.java)

    @Provides
    @Singleton
    fun provideTelegramApiService(retrofit: Retrofit): TelegramApiService = retrofit.create(TelegramApiService::class.java)

    @Provides
    @Singleton
    fun provideUserService(retrofit: Retrofit): UserService = retrofit.create(UserService::class.java)

    @Provides
    @Singleton
    fun provideWalletService(retrofit: Retrofit): WalletService = retrofit.create(WalletService::class.java)

    @Provides
    @Singleton
    fun provideWatchlistService(retrofit: Retrofit): WatchlistService = retrofit.create(WatchlistService::class.java)
}
