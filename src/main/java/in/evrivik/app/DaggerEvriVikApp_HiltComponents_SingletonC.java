/*
 * Wires the app's object graph for Hilt as a tree of components. A root component owns one shared
 * instance of every network service, database, DAO, repository and manager. Child components cover
 * retained activity state, activities, view models, fragments, views and services, and each keeps
 * references to its parents. Every component fills its provider fields in initialize with a
 * SwitchingProvider whose integer id selects one construction branch, and the root memoizes each
 * one so an object is built on its first get() and reused after that. Control enters through
 * builder(), then injectEvriVikApp, then the builders Hilt asks for as activities, view models and
 * services appear.
 */
package in.evrivik.app;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import in.evrivik.app.data.api.AIService;
import in.evrivik.app.data.api.AccountService;
import in.evrivik.app.data.api.AuthService;
import in.evrivik.app.data.api.CommunityService;
import in.evrivik.app.data.api.FundService;
import in.evrivik.app.data.api.IdeaService;
import in.evrivik.app.data.api.JournalService;
import in.evrivik.app.data.api.MarketService;
import in.evrivik.app.data.api.ModerationService;
import in.evrivik.app.data.api.NewsService;
import in.evrivik.app.data.api.NotificationService;
import in.evrivik.app.data.api.ScreenerService;
import in.evrivik.app.data.api.StockService;
import in.evrivik.app.data.api.TelegramApiService;
import in.evrivik.app.data.api.UserService;
import in.evrivik.app.data.api.WalletService;
import in.evrivik.app.data.api.WatchlistService;
import in.evrivik.app.data.local.AlertDao;
import in.evrivik.app.data.local.JournalDao;
import in.evrivik.app.data.local.EvriVikDatabase;
import in.evrivik.app.data.local.SearchRecentDao;
import in.evrivik.app.data.local.WatchlistDao;
import in.evrivik.app.data.repository.AccountRepository;
import in.evrivik.app.data.repository.CommunityRepository;
import in.evrivik.app.data.repository.InstrumentDirectory;
import in.evrivik.app.data.repository.JournalRepository;
import in.evrivik.app.data.repository.ModerationRepository;
import in.evrivik.app.data.repository.NewsRepository;
import in.evrivik.app.data.repository.PortfolioAccountRepository;
import in.evrivik.app.data.repository.ScreenerRepository;
import in.evrivik.app.data.repository.TelegramRepository;
import in.evrivik.app.data.repository.TrendingRepository;
import in.evrivik.app.data.repository.WalletRepository;
import in.evrivik.app.data.socket.PriceStreamManager;
import in.evrivik.app.data.socket.SocketManager;
import in.evrivik.app.data.update.ApkDownloader;
import in.evrivik.app.data.update.ApkInstaller;
import in.evrivik.app.data.update.AppUpdateRepository;
import in.evrivik.app.data.work.AlertWorker;
import in.evrivik.app.data.work.AlertWorker_AssistedFactory;
import in.evrivik.app.data.work.UpdateCheckWorker;
import in.evrivik.app.data.work.UpdateCheckWorker_AssistedFactory;
import in.evrivik.app.di.AppModule_ProvideAlertDaoFactory;
import in.evrivik.app.di.AppModule_ProvideApplicationScopeFactory;
import in.evrivik.app.di.AppModule_ProvideDataStoreFactory;
import in.evrivik.app.di.AppModule_ProvideDatabaseFactory;
import in.evrivik.app.di.AppModule_ProvideJournalDaoFactory;
import in.evrivik.app.di.AppModule_ProvideSearchRecentDaoFactory;
import in.evrivik.app.di.AppModule_ProvideWatchlistDaoFactory;
import in.evrivik.app.di.NetworkModule_ProvideAIServiceFactory;
import in.evrivik.app.di.NetworkModule_ProvideAccountServiceFactory;
import in.evrivik.app.di.NetworkModule_ProvideAuthServiceFactory;
import in.evrivik.app.di.NetworkModule_ProvideCommunityServiceFactory;
import in.evrivik.app.di.NetworkModule_ProvideCookieJarFactory;
import in.evrivik.app.di.NetworkModule_ProvideFundServiceFactory;
import in.evrivik.app.di.NetworkModule_ProvideGsonFactory;
import in.evrivik.app.di.NetworkModule_ProvideIdeaServiceFactory;
import in.evrivik.app.di.NetworkModule_ProvideJournalServiceFactory;
import in.evrivik.app.di.NetworkModule_ProvideMarketServiceFactory;
import in.evrivik.app.di.NetworkModule_ProvideModerationServiceFactory;
import in.evrivik.app.di.NetworkModule_ProvideNewsServiceFactory;
import in.evrivik.app.di.NetworkModule_ProvideNotificationServiceFactory;
import in.evrivik.app.di.NetworkModule_ProvideOkHttpClientFactory;
import in.evrivik.app.di.NetworkModule_ProvideRetrofitFactory;
import in.evrivik.app.di.NetworkModule_ProvideScreenerServiceFactory;
import in.evrivik.app.di.NetworkModule_ProvideStockServiceFactory;
import in.evrivik.app.di.NetworkModule_ProvideTelegramApiServiceFactory;
import in.evrivik.app.di.NetworkModule_ProvideUserServiceFactory;
import in.evrivik.app.di.NetworkModule_ProvideWalletServiceFactory;
import in.evrivik.app.di.NetworkModule_ProvideWatchlistServiceFactory;
import in.evrivik.app.domain.auth.AuthManager;
import in.evrivik.app.domain.fund.FundRoleResolver;
import in.evrivik.app.presentation.EvriVikActivity;
import in.evrivik.app.presentation.components.AuthGateViewModel;
import in.evrivik.app.presentation.components.AuthGateViewModel_HiltModules;
import in.evrivik.app.presentation.components.InstrumentPickerViewModel;
import in.evrivik.app.presentation.components.InstrumentPickerViewModel_HiltModules;
import in.evrivik.app.presentation.navigation.ManagerGateViewModel;
import in.evrivik.app.presentation.navigation.ManagerGateViewModel_HiltModules;
import in.evrivik.app.presentation.navigation.SessionExpiryViewModel;
import in.evrivik.app.presentation.navigation.SessionExpiryViewModel_HiltModules;
import in.evrivik.app.presentation.screens.ai.AIAssistantViewModel;
import in.evrivik.app.presentation.screens.ai.AIAssistantViewModel_HiltModules;
import in.evrivik.app.presentation.screens.alerts.AlertsViewModel;
import in.evrivik.app.presentation.screens.alerts.AlertsViewModel_HiltModules;
import in.evrivik.app.presentation.screens.algostudio.AlgoAuthoringViewModel;
import in.evrivik.app.presentation.screens.algostudio.AlgoAuthoringViewModel_HiltModules;
import in.evrivik.app.presentation.screens.articleditor.RichArticleEditorViewModel;
import in.evrivik.app.presentation.screens.articleditor.RichArticleEditorViewModel_HiltModules;
import in.evrivik.app.presentation.screens.auth.AuthViewModel;
import in.evrivik.app.presentation.screens.auth.AuthViewModel_HiltModules;
import in.evrivik.app.presentation.screens.auth.SplashViewModel;
import in.evrivik.app.presentation.screens.auth.SplashViewModel_HiltModules;
import in.evrivik.app.presentation.screens.community.ChatFeedViewModel;
import in.evrivik.app.presentation.screens.community.ChatFeedViewModel_HiltModules;
import in.evrivik.app.presentation.screens.community.CommunityListViewModel;
import in.evrivik.app.presentation.screens.community.CommunityListViewModel_HiltModules;
import in.evrivik.app.presentation.screens.community.FundInfoViewModel;
import in.evrivik.app.presentation.screens.community.FundInfoViewModel_HiltModules;
import in.evrivik.app.presentation.screens.community.FundSettingsViewModel;
import in.evrivik.app.presentation.screens.community.FundSettingsViewModel_HiltModules;
import in.evrivik.app.presentation.screens.fundbuilder.FundBuilderDraftStore;
import in.evrivik.app.presentation.screens.fundbuilder.FundBuilderViewModel;
import in.evrivik.app.presentation.screens.fundbuilder.FundBuilderViewModel_HiltModules;
import in.evrivik.app.presentation.screens.funddesk.FundDeskViewModel;
import in.evrivik.app.presentation.screens.funddesk.FundDeskViewModel_HiltModules;
import in.evrivik.app.presentation.screens.funds.DiscoverViewModel;
import in.evrivik.app.presentation.screens.funds.DiscoverViewModel_HiltModules;
import in.evrivik.app.presentation.screens.funds.FollowFundWarningViewModel;
import in.evrivik.app.presentation.screens.funds.FollowFundWarningViewModel_HiltModules;
import in.evrivik.app.presentation.screens.funds.FundDetailViewModel;
import in.evrivik.app.presentation.screens.funds.FundDetailViewModel_HiltModules;
import in.evrivik.app.presentation.screens.heatmap.SectorHeatmapViewModel;
import in.evrivik.app.presentation.screens.heatmap.SectorHeatmapViewModel_HiltModules;
import in.evrivik.app.presentation.screens.home.HomeViewModel;
import in.evrivik.app.presentation.screens.home.HomeViewModel_HiltModules;
import in.evrivik.app.presentation.screens.ideas.IdeaDetailViewModel;
import in.evrivik.app.presentation.screens.ideas.IdeaDetailViewModel_HiltModules;
import in.evrivik.app.presentation.screens.ideas.PostIdeaViewModel;
import in.evrivik.app.presentation.screens.ideas.PostIdeaViewModel_HiltModules;
import in.evrivik.app.presentation.screens.journal.JournalViewModel;
import in.evrivik.app.presentation.screens.journal.JournalViewModel_HiltModules;
import in.evrivik.app.presentation.screens.leaderboard.LeaderboardViewModel;
import in.evrivik.app.presentation.screens.leaderboard.LeaderboardViewModel_HiltModules;
import in.evrivik.app.presentation.screens.manager.ManagerBroadcastViewModel;
import in.evrivik.app.presentation.screens.manager.ManagerBroadcastViewModel_HiltModules;
import in.evrivik.app.presentation.screens.manager.ManagerConsoleViewModel;
import in.evrivik.app.presentation.screens.manager.ManagerConsoleViewModel_HiltModules;
import in.evrivik.app.presentation.screens.manager.ManagerDeskViewModel;
import in.evrivik.app.presentation.screens.manager.ManagerDeskViewModel_HiltModules;
import in.evrivik.app.presentation.screens.markets.MarketsViewModel;
import in.evrivik.app.presentation.screens.markets.MarketsViewModel_HiltModules;
import in.evrivik.app.presentation.screens.menu.AppMenuViewModel;
import in.evrivik.app.presentation.screens.menu.AppMenuViewModel_HiltModules;
import in.evrivik.app.presentation.screens.news.NewsIntelViewModel;
import in.evrivik.app.presentation.screens.news.NewsIntelViewModel_HiltModules;
import in.evrivik.app.presentation.screens.notifications.NotificationsViewModel;
import in.evrivik.app.presentation.screens.notifications.NotificationsViewModel_HiltModules;
import in.evrivik.app.presentation.screens.onboarding.ProfileSetupViewModel;
import in.evrivik.app.presentation.screens.onboarding.ProfileSetupViewModel_HiltModules;
import in.evrivik.app.presentation.screens.options.OptionChainViewModel;
import in.evrivik.app.presentation.screens.options.OptionChainViewModel_HiltModules;
import in.evrivik.app.presentation.screens.optionslab.OptionsLabViewModel;
import in.evrivik.app.presentation.screens.optionslab.OptionsLabViewModel_HiltModules;
import in.evrivik.app.presentation.screens.portfolio.PortfolioViewModel;
import in.evrivik.app.presentation.screens.portfolio.PortfolioViewModel_HiltModules;
import in.evrivik.app.presentation.screens.profile.ProfileFormViewModel;
import in.evrivik.app.presentation.screens.profile.ProfileFormViewModel_HiltModules;
import in.evrivik.app.presentation.screens.profile.ProfileViewModel;
import in.evrivik.app.presentation.screens.profile.ProfileViewModel_HiltModules;
import in.evrivik.app.presentation.screens.profile.RiskControlsViewModel;
import in.evrivik.app.presentation.screens.profile.RiskControlsViewModel_HiltModules;
import in.evrivik.app.presentation.screens.screener.ScreenerViewModel;
import in.evrivik.app.presentation.screens.screener.ScreenerViewModel_HiltModules;
import in.evrivik.app.presentation.screens.search.SearchViewModel;
import in.evrivik.app.presentation.screens.search.SearchViewModel_HiltModules;
import in.evrivik.app.presentation.screens.stock.StockDetailViewModel;
import in.evrivik.app.presentation.screens.stock.StockDetailViewModel_HiltModules;
import in.evrivik.app.presentation.screens.telegram.TelegramViewModel;
import in.evrivik.app.presentation.screens.telegram.TelegramViewModel_HiltModules;
import in.evrivik.app.presentation.screens.trending.TrendingDetailViewModel;
import in.evrivik.app.presentation.screens.trending.TrendingDetailViewModel_HiltModules;
import in.evrivik.app.presentation.screens.trending.TrendingFeedViewModel;
import in.evrivik.app.presentation.screens.trending.TrendingFeedViewModel_HiltModules;
import in.evrivik.app.presentation.screens.update.UpdateViewModel;
import in.evrivik.app.presentation.screens.update.UpdateViewModel_HiltModules;
import in.evrivik.app.presentation.screens.wallet.WalletViewModel;
import in.evrivik.app.presentation.screens.wallet.WalletViewModel_HiltModules;
import in.evrivik.app.presentation.screens.watchlist.WatchlistViewModel;
import in.evrivik.app.presentation.screens.watchlist.WatchlistViewModel_HiltModules;
import in.evrivik.app.util.CredentialStore;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

// Root Hilt component; SingletonCImpl holds the application-scoped bindings and builds the
// worker factory that is injected into EvriVikApp.
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerEvriVikApp_HiltComponents_SingletonC {
  // The private constructor means the only way to obtain a root component is through builder();
  // this outer class is never instantiated and serves only as a namespace for the component
  // classes nested inside it.
  private DaggerEvriVikApp_HiltComponents_SingletonC() {
  }

  // Returns a fresh Builder on every call and shares no state between builders. Each component
  // built this way owns a separate set of singletons: its own database, HTTP client, socket
  // manager and AuthManager.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the one input the root graph cannot make for itself: the module that supplies the
  // application Context. Every Context argument in the root switch and in several view model
  // branches comes from that module.
  public static final class Builder {
    /**
     * Stays null until applicationContextModule is called, and build checks for that null before
     * it creates anything.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * checkNotNull fails at once with a NullPointerException on a null module, so the error
     * surfaces here rather than later at build. Calling this setter twice replaces the earlier
     * module, and only the last one reaches the component.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming ApplicationContextModule when
     * the setter was never called. Each call returns a new SingletonCImpl, so calling build twice
     * on one builder gives two unrelated graphs that share no objects.
     */
    public EvriVikApp_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Root component. Every provider field below stands for one shared object; initialize fills them
  // during construction and nothing reassigns them after that. Child components receive this
  // instance and read these fields directly, so a view model, a worker and the application all end
  // up holding the same DAO, service or manager.
  private static final class SingletonCImpl extends EvriVikApp_HiltComponents.SingletonC {
    /**
     * Read by every branch that needs a Context.
     * ApplicationContextModule_ProvideContextFactory.provideContext turns it into the application
     * Context rather than an Activity, so the long-lived objects built here do not hold on to any
     * activity.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self-reference handed to every SwitchingProvider. Branches follow it to sibling provider
     * fields at the moment get() runs, not when the provider object is created, which is why the
     * assignment order in initialize does not matter.
     */
    private final SingletonCImpl singletonCImpl = this;

    private Provider<AccountRepository> accountRepositoryProvider;

    /**
     * Wrapped in SingleCheck rather than DoubleCheck, as set up in initialize. Only the worker
     * factory map reads this field, and only when WorkManager asks for an AlertWorker.
     */
    private Provider<AlertWorker_AssistedFactory> alertWorker_AssistedFactoryProvider;

    private Provider<ApkDownloader> apkDownloaderProvider;

    private Provider<ApkInstaller> apkInstallerProvider;

    private Provider<AppUpdateRepository> appUpdateRepositoryProvider;

    private Provider<AuthManager> authManagerProvider;

    private Provider<CommunityRepository> communityRepositoryProvider;

    private Provider<CredentialStore> credentialStoreProvider;

    private Provider<FundBuilderDraftStore> fundBuilderDraftStoreProvider;

    private Provider<FundRoleResolver> fundRoleResolverProvider;

    private Provider<InstrumentDirectory> instrumentDirectoryProvider;

    private Provider<JournalRepository> journalRepositoryProvider;

    private Provider<ModerationRepository> moderationRepositoryProvider;

    private Provider<NewsRepository> newsRepositoryProvider;

    private Provider<PortfolioAccountRepository> portfolioAccountRepositoryProvider;

    private Provider<PriceStreamManager> priceStreamManagerProvider;

    private Provider<AIService> provideAIServiceProvider;

    private Provider<AccountService> provideAccountServiceProvider;

    private Provider<AlertDao> provideAlertDaoProvider;

    /**
     * One CoroutineScope for the whole component, built by
     * AppModule_ProvideApplicationScopeFactory. PortfolioAccountRepository is the only branch here
     * that takes it.
     */
    private Provider<CoroutineScope> provideApplicationScopeProvider;

    private Provider<AuthService> provideAuthServiceProvider;

    private Provider<CommunityService> provideCommunityServiceProvider;

    /**
     * One cookie jar for the whole component. The OkHttpClient, AuthManager, AuthViewModel and
     * ProfileViewModel all receive this same object, so a cookie set or cleared through any one of
     * them is what the others see.
     */
    private Provider<PersistentCookieJar> provideCookieJarProvider;

    private Provider<DataStore<Preferences>> provideDataStoreProvider;

    /**
     * The single EvriVikDatabase behind all four DAO branches: alerts, journal, recent searches
     * and watchlist. Requesting any of those DAOs first builds this database from the application
     * Context if nothing has built it yet.
     */
    private Provider<EvriVikDatabase> provideDatabaseProvider;

    private Provider<FundService> provideFundServiceProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<IdeaService> provideIdeaServiceProvider;

    private Provider<JournalDao> provideJournalDaoProvider;

    private Provider<JournalService> provideJournalServiceProvider;

    private Provider<MarketService> provideMarketServiceProvider;

    private Provider<ModerationService> provideModerationServiceProvider;

    private Provider<NewsService> provideNewsServiceProvider;

    private Provider<NotificationService> provideNotificationServiceProvider;

    /**
     * Holds a DelegateFactory rather than a plain DoubleCheck. The comments in initialize explain
     * why, and describe the short window during which a get() on it would fail.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * Same arrangement as the client field: a DelegateFactory whose target is set partway through
     * initialize. Every API service branch, and three view models that take Retrofit directly,
     * read Retrofit through this field.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<ScreenerService> provideScreenerServiceProvider;

    private Provider<SearchRecentDao> provideSearchRecentDaoProvider;

    private Provider<StockService> provideStockServiceProvider;

    private Provider<TelegramApiService> provideTelegramApiServiceProvider;

    private Provider<UserService> provideUserServiceProvider;

    private Provider<WalletService> provideWalletServiceProvider;

    private Provider<WatchlistDao> provideWatchlistDaoProvider;

    private Provider<WatchlistService> provideWatchlistServiceProvider;

    private Provider<ScreenerRepository> screenerRepositoryProvider;

    /**
     * One SocketManager, built on the shared OkHttpClient. AuthManager, PriceStreamManager and
     * several view models all receive this same instance.
     */
    private Provider<SocketManager> socketManagerProvider;

    private Provider<TelegramRepository> telegramRepositoryProvider;

    private Provider<TrendingRepository> trendingRepositoryProvider;

    /**
     * SingleCheck-wrapped like the alert worker factory. Only the worker factory map reads it,
     * when WorkManager asks for an UpdateCheckWorker.
     */
    private Provider<UpdateCheckWorker_AssistedFactory> updateCheckWorker_AssistedFactoryProvider;

    private Provider<WalletRepository> walletRepositoryProvider;

    /**
     * Stores the module before initialize runs. initialize itself only creates provider objects
     * and calls no get(), so constructing the root builds none of the app's services; each one is
     * built on its first request.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Builds the map HiltWorkerFactory searches by worker class name. Each key is a worker's fully
     * qualified class name and each value is the provider for its assisted factory. A worker class
     * missing from this map gets no factory from here, so renaming or moving either worker class
     * means its key string must change with it. A new two-entry map is made on every call.
     */
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      // The raw Provider casts let the specifically typed fields fit the map's wildcard value
      // type. The map stores the providers themselves, so neither assisted factory is built until
      // a worker of that class is requested.
      return MapBuilder.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>newMapBuilder(2).put("in.evrivik.app.data.work.AlertWorker", ((Provider) alertWorker_AssistedFactoryProvider)).put("in.evrivik.app.data.work.UpdateCheckWorker", ((Provider) updateCheckWorker_AssistedFactoryProvider)).build();
    }

    /**
     * Builds a new map and a new HiltWorkerFactory on every call. Its only caller is the member
     * injection of EvriVikApp, so in practice it runs once per component.
     */
    private HiltWorkerFactory hiltWorkerFactory() {
      // Passing providers rather than factories means this call constructs neither assisted
      // factory. It also constructs none of the DAO, service or repository objects those factories
      // reach when they create workers.
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    /**
     * Assigns every root provider without calling get(), so no app object exists when this method
     * returns. Each SwitchingProvider looks up its dependencies through singletonCImpl only when
     * get() runs, so the order of these assignments matters only in that all of them must finish
     * before the first get(). The ids do not follow field order; a field is tied to its
     * construction code by the id passed here and the matching case label in
     * SwitchingProvider.get.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // One database for the whole component. Ids 1, 42, 45 and 49 each call get() on this
      // provider, so all four DAOs share the database it returns.
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 2));
      this.provideAlertDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 1));
      this.provideCookieJarProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 6));
      // Retrofit and OkHttpClient sit in a dependency loop. Retrofit (id 4) needs the client (id
      // 5), the client needs AuthManager (id 7), and AuthManager needs AuthService (id 8), which
      // needs Retrofit again. A DelegateFactory stands in so the field exists before its real
      // provider does; a get() on it before setDelegate runs below throws IllegalStateException.
      this.provideRetrofitProvider = new DelegateFactory<>();
      this.provideAuthServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 8));
      this.credentialStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 9));
      // A second placeholder of the same kind. SocketManager (id 10) takes the client, and
      // AuthManager takes SocketManager, so the client field must exist before those providers are
      // wired.
      this.provideOkHttpClientProvider = new DelegateFactory<>();
      this.socketManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 10));
      // AuthManager is wired before the client's delegate is set. This works because nothing is
      // built yet, and the client later receives AuthManager only as a Lazy, as id 5 shows.
      this.authManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 7));
      // From here on the placeholder forwards get() to a DoubleCheck over id 5, so every reader of
      // provideOkHttpClientProvider gets one shared client. That includes readers wired before
      // this line. DelegateFactory.setDelegate throws if a delegate is already set, so this call
      // can run only once per component.
      DelegateFactory.setDelegate(provideOkHttpClientProvider, DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 5)));
      // Gson (id 11) takes no inputs. Retrofit reads it alongside the client when Retrofit is
      // first built.
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 11));
      // Completes the Retrofit placeholder. After this, every API service branch that reads
      // provideRetrofitProvider shares one Retrofit, built on the shared client and Gson.
      DelegateFactory.setDelegate(provideRetrofitProvider, DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 4)));
      this.provideMarketServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 3));
      // SingleCheck caches its first result without locking, unlike DoubleCheck, so two threads
      // asking at the same moment could each build an assisted factory. The factory from id 0
      // keeps only a link back to the component and fetches its DAO and service on each create().
      // Either copy therefore gives workers the same shared objects.
      this.alertWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, 0));
      this.appUpdateRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 13));
      // Same SingleCheck arrangement for the update worker's factory (id 12). That factory reads
      // AppUpdateRepository through its DoubleCheck on each create().
      this.updateCheckWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, 12));
      this.provideStockServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 15));
      this.priceStreamManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 14));
      this.provideUserServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 17));
      this.provideIdeaServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 18));
      this.provideWalletServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 19));
      // The application scope (id 20) belongs to the root, so a single scope outlives every view
      // model component built under this graph.
      this.provideApplicationScopeProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 20));
      this.portfolioAccountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 16));
      this.provideAccountServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 22));
      this.accountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 21));
      this.provideCommunityServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 24));
      this.communityRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 23));
      this.instrumentDirectoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 25));
      this.provideModerationServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 27));
      this.provideDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 28));
      this.moderationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 26));
      this.provideScreenerServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 30));
      this.screenerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 29));
      this.provideFundServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 31));
      // FundBuilderDraftStore lives in a presentation package but is scoped to the root. One draft
      // store, and any state it keeps in memory, outlives every FundBuilderViewModel that uses it.
      this.fundBuilderDraftStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 32));
      this.provideWatchlistServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 33));
      this.fundRoleResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 34));
      this.provideTelegramApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 35));
      this.provideNotificationServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 36));
      this.provideNewsServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 38));
      this.trendingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 37));
      this.provideAIServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 39));
      this.provideJournalServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 41));
      this.provideJournalDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 42));
      this.journalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 40));
      this.newsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 43));
      this.walletRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 44));
      this.provideSearchRecentDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 45));
      this.telegramRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 46));
      this.apkDownloaderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 47));
      this.apkInstallerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 48));
      this.provideWatchlistDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 49));
    }

    /**
     * Entry point that Hilt's application base calls with the app instance. It forwards to the
     * private helper, which sets three members on the application.
     */
    @Override
    public void injectEvriVikApp(EvriVikApp evriVikApp) {
      injectEvriVikApp2(evriVikApp);
    }

    /**
     * An empty set means no module contributed a value for this flag, so Hilt applies its default
     * handling of Fragment.getContext.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * Returns a new builder on each call. Every ActivityRetainedCImpl it builds is separate from
     * the others but reads the same root providers.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Services get a new builder per call. ServiceCImpl carries no bindings of its own, so a
     * service component only links back to this root.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Sets three members in this order. The worker factory holds only providers, so it builds
     * nothing. priceStreamManagerProvider.get() then builds SocketManager, which builds the
     * OkHttpClient with its cookie jar, and it builds StockService, which builds Retrofit and Gson
     * on that client. authManagerProvider.get() comes last: it reuses the cached Retrofit, cookie
     * jar and SocketManager, and builds only AuthService and CredentialStore. App injection
     * therefore constructs the whole network stack eagerly.
     */
    private EvriVikApp injectEvriVikApp2(EvriVikApp instance) {
      EvriVikApp_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      EvriVikApp_MembersInjector.injectPriceStreamManager(instance, priceStreamManagerProvider.get());
      // The AuthManager handed to the app here is the same object the client's Lazy later resolves
      // to. Both reach it through one DoubleCheck, so the app and the HTTP client never hold
      // different managers.
      EvriVikApp_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Valid ids are 0 to 49 and are fixed at construction. An id without a case is not detected
       * when the provider is created, only when get() is first called.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // in.evrivik.app.data.work.AlertWorker_AssistedFactory
          // Each create() builds a new AlertWorker from the Context and WorkerParameters that
          // WorkManager supplies. The AlertDao and MarketService are fetched at that moment and
          // are the shared instances, so every alert worker run reads the same database that
          // AlertsViewModel writes through.
          return (T) new AlertWorker_AssistedFactory() {
            @Override
            public AlertWorker create(Context context, WorkerParameters params) {
              return new AlertWorker(context, params, singletonCImpl.provideAlertDaoProvider.get(), singletonCImpl.provideMarketServiceProvider.get());
            }
          };

          case 1: // in.evrivik.app.data.local.AlertDao
          // Takes the DAO from the shared database. This branch therefore forces id 2 to build the
          // database first if nothing has done so yet.
          return (T) AppModule_ProvideAlertDaoFactory.provideAlertDao(singletonCImpl.provideDatabaseProvider.get());

          case 2: // in.evrivik.app.data.local.EvriVikDatabase
          // Builds the database from the application Context. This happens on the first DAO
          // request, which can come from the first AlertWorker run or from the first alerts,
          // journal, search or watchlist screen.
          return (T) AppModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // in.evrivik.app.data.api.MarketService
          // Reads Retrofit through the DelegateFactory. Any get() reaching this branch happens
          // after initialize has set the delegate.
          return (T) NetworkModule_ProvideMarketServiceFactory.provideMarketService(singletonCImpl.provideRetrofitProvider.get());

          case 4: // retrofit2.Retrofit
          // Building Retrofit pulls in the client and Gson. The client passed here is the same
          // OkHttpClient object that SocketManager receives.
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideGsonProvider.get());

          case 5: // okhttp3.OkHttpClient
          // The client gets the shared cookie jar and a Lazy over AuthManager instead of
          // AuthManager itself. Building AuthManager needs AuthService, which needs Retrofit,
          // which needs this client, so passing an instance would recurse into the client while it
          // is still being built. The Lazy defers that until something first calls get() on it, by
          // which time the client and Retrofit are cached. The Lazy then caches the same
          // AuthManager the app receives.
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.provideCookieJarProvider.get(), DoubleCheck.<AuthManager>lazy(singletonCImpl.authManagerProvider));

          case 6: // com.franmontiel.persistentcookiejar.PersistentCookieJar
          // The cookie jar is built from the application Context. As a singleton it is the same
          // jar that AuthManager, AuthViewModel and ProfileViewModel receive.
          return (T) NetworkModule_ProvideCookieJarFactory.provideCookieJar(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // in.evrivik.app.domain.auth.AuthManager
          // AuthManager takes the shared AuthService, cookie jar, CredentialStore and
          // SocketManager. AuthViewModel also receives exactly these four objects, so both work on
          // the same session objects.
          return (T) new AuthManager(singletonCImpl.provideAuthServiceProvider.get(), singletonCImpl.provideCookieJarProvider.get(), singletonCImpl.credentialStoreProvider.get(), singletonCImpl.socketManagerProvider.get());

          case 8: // in.evrivik.app.data.api.AuthService
          // AuthService goes through the same Retrofit as every other API. It is also handed to
          // CommunityRepository, AuthViewModel, FundDetailViewModel and ProfileViewModel.
          return (T) NetworkModule_ProvideAuthServiceFactory.provideAuthService(singletonCImpl.provideRetrofitProvider.get());

          case 9: // in.evrivik.app.util.CredentialStore
          // One CredentialStore per component, built from the application Context and shared by
          // AuthManager, AuthViewModel and ProfileViewModel.
          return (T) new CredentialStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10: // in.evrivik.app.data.socket.SocketManager
          // SocketManager receives the shared client. Because AuthManager takes SocketManager, the
          // first build of AuthManager forces the client to exist.
          return (T) new SocketManager(singletonCImpl.provideOkHttpClientProvider.get());

          case 11: // com.google.gson.Gson
          // Gson is built with no inputs and is shared by Retrofit and CommunityRepository, so
          // both parse with the same configuration.
          return (T) NetworkModule_ProvideGsonFactory.provideGson();

          case 12: // in.evrivik.app.data.work.UpdateCheckWorker_AssistedFactory
          // Each create() builds a new UpdateCheckWorker around the shared AppUpdateRepository,
          // which is fetched at create time.
          return (T) new UpdateCheckWorker_AssistedFactory() {
            @Override
            public UpdateCheckWorker create(Context context, WorkerParameters params) {
              return new UpdateCheckWorker(context, params, singletonCImpl.appUpdateRepositoryProvider.get());
            }
          };

          case 13: // in.evrivik.app.data.update.AppUpdateRepository
          // Built from the application Context. The same repository reaches UpdateCheckWorker and
          // UpdateViewModel.
          return (T) new AppUpdateRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // in.evrivik.app.data.socket.PriceStreamManager
          // PriceStreamManager is a single instance. EvriVikApp, PortfolioViewModel,
          // StockDetailViewModel and WatchlistViewModel all receive this exact object, along with
          // the SocketManager and StockService it was built with.
          return (T) new PriceStreamManager(singletonCImpl.socketManagerProvider.get(), singletonCImpl.provideStockServiceProvider.get());

          case 15: // in.evrivik.app.data.api.StockService
          // StockService reaches PriceStreamManager, InstrumentDirectory and nine view models, and
          // all of them receive this one instance through its DoubleCheck.
          return (T) NetworkModule_ProvideStockServiceFactory.provideStockService(singletonCImpl.provideRetrofitProvider.get());

          case 16: // in.evrivik.app.data.repository.PortfolioAccountRepository
          // Takes three API services plus the application scope. Fourteen view models receive this
          // one repository, so any state it keeps is seen by all of them.
          return (T) new PortfolioAccountRepository(singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideIdeaServiceProvider.get(), singletonCImpl.provideWalletServiceProvider.get(), singletonCImpl.provideApplicationScopeProvider.get());

          case 17: // in.evrivik.app.data.api.UserService
          return (T) NetworkModule_ProvideUserServiceFactory.provideUserService(singletonCImpl.provideRetrofitProvider.get());

          case 18: // in.evrivik.app.data.api.IdeaService
          return (T) NetworkModule_ProvideIdeaServiceFactory.provideIdeaService(singletonCImpl.provideRetrofitProvider.get());

          case 19: // in.evrivik.app.data.api.WalletService
          return (T) NetworkModule_ProvideWalletServiceFactory.provideWalletService(singletonCImpl.provideRetrofitProvider.get());

          case 20: // kotlinx.coroutines.CoroutineScope
          // The scope comes from AppModule with no inputs, and its DoubleCheck makes it one scope
          // per component.
          return (T) AppModule_ProvideApplicationScopeFactory.provideApplicationScope();

          case 21: // in.evrivik.app.data.repository.AccountRepository
          // AccountRepository wraps AccountService only. AppMenuViewModel is its one consumer
          // here, so AccountService is first built when that view model is first requested.
          return (T) new AccountRepository(singletonCImpl.provideAccountServiceProvider.get());

          case 22: // in.evrivik.app.data.api.AccountService
          return (T) NetworkModule_ProvideAccountServiceFactory.provideAccountService(singletonCImpl.provideRetrofitProvider.get());

          case 23: // in.evrivik.app.data.repository.CommunityRepository
          // CommunityRepository takes the application Context, three API services and the shared
          // Gson. It is built on first use by any of the ten view models that request it.
          return (T) new CommunityRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideCommunityServiceProvider.get(), singletonCImpl.provideAuthServiceProvider.get(), singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideGsonProvider.get());

          case 24: // in.evrivik.app.data.api.CommunityService
          return (T) NetworkModule_ProvideCommunityServiceFactory.provideCommunityService(singletonCImpl.provideRetrofitProvider.get());

          case 25: // in.evrivik.app.data.repository.InstrumentDirectory
          // InstrumentDirectory is built on StockService. ChatFeedViewModel,
          // RichArticleEditorViewModel and WatchlistViewModel share it.
          return (T) new InstrumentDirectory(singletonCImpl.provideStockServiceProvider.get());

          case 26: // in.evrivik.app.data.repository.ModerationRepository
          // ModerationRepository pairs ModerationService with the Preferences DataStore.
          // ChatFeedViewModel is its only consumer here.
          return (T) new ModerationRepository(singletonCImpl.provideModerationServiceProvider.get(), singletonCImpl.provideDataStoreProvider.get());

          case 27: // in.evrivik.app.data.api.ModerationService
          return (T) NetworkModule_ProvideModerationServiceFactory.provideModerationService(singletonCImpl.provideRetrofitProvider.get());

          case 28: // androidx.datastore.core.DataStore
          // One DataStore of Preferences per component, built from the application Context.
          // ModerationRepository is the only branch that reads it.
          return (T) AppModule_ProvideDataStoreFactory.provideDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 29: // in.evrivik.app.data.repository.ScreenerRepository
          // ScreenerRepository is shared by ScreenerViewModel and ChatFeedViewModel.
          return (T) new ScreenerRepository(singletonCImpl.provideScreenerServiceProvider.get());

          case 30: // in.evrivik.app.data.api.ScreenerService
          return (T) NetworkModule_ProvideScreenerServiceFactory.provideScreenerService(singletonCImpl.provideRetrofitProvider.get());

          case 31: // in.evrivik.app.data.api.FundService
          return (T) NetworkModule_ProvideFundServiceFactory.provideFundService(singletonCImpl.provideRetrofitProvider.get());

          case 32: // in.evrivik.app.presentation.screens.fundbuilder.FundBuilderDraftStore
          // The draft store is built from the application Context and reaches only
          // FundBuilderViewModel.
          return (T) new FundBuilderDraftStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 33: // in.evrivik.app.data.api.WatchlistService
          return (T) NetworkModule_ProvideWatchlistServiceFactory.provideWatchlistService(singletonCImpl.provideRetrofitProvider.get());

          case 34: // in.evrivik.app.domain.fund.FundRoleResolver
          // FundRoleResolver takes only AuthManager. Requesting it, which FundDetailViewModel
          // does, builds AuthManager if the app has not already.
          return (T) new FundRoleResolver(singletonCImpl.authManagerProvider.get());

          case 35: // in.evrivik.app.data.api.TelegramApiService
          return (T) NetworkModule_ProvideTelegramApiServiceFactory.provideTelegramApiService(singletonCImpl.provideRetrofitProvider.get());

          case 36: // in.evrivik.app.data.api.NotificationService
          return (T) NetworkModule_ProvideNotificationServiceFactory.provideNotificationService(singletonCImpl.provideRetrofitProvider.get());

          case 37: // in.evrivik.app.data.repository.TrendingRepository
          // TrendingRepository and NewsRepository (id 43) both read id 38, so the two repositories
          // share one NewsService.
          return (T) new TrendingRepository(singletonCImpl.provideNewsServiceProvider.get());

          case 38: // in.evrivik.app.data.api.NewsService
          return (T) NetworkModule_ProvideNewsServiceFactory.provideNewsService(singletonCImpl.provideRetrofitProvider.get());

          case 39: // in.evrivik.app.data.api.AIService
          return (T) NetworkModule_ProvideAIServiceFactory.provideAIService(singletonCImpl.provideRetrofitProvider.get());

          case 40: // in.evrivik.app.data.repository.JournalRepository
          // JournalRepository combines the remote JournalService with the local JournalDao taken
          // from the shared database.
          return (T) new JournalRepository(singletonCImpl.provideJournalServiceProvider.get(), singletonCImpl.provideJournalDaoProvider.get());

          case 41: // in.evrivik.app.data.api.JournalService
          return (T) NetworkModule_ProvideJournalServiceFactory.provideJournalService(singletonCImpl.provideRetrofitProvider.get());

          case 42: // in.evrivik.app.data.local.JournalDao
          return (T) AppModule_ProvideJournalDaoFactory.provideJournalDao(singletonCImpl.provideDatabaseProvider.get());

          case 43: // in.evrivik.app.data.repository.NewsRepository
          return (T) new NewsRepository(singletonCImpl.provideNewsServiceProvider.get());

          case 44: // in.evrivik.app.data.repository.WalletRepository
          return (T) new WalletRepository(singletonCImpl.provideWalletServiceProvider.get());

          case 45: // in.evrivik.app.data.local.SearchRecentDao
          // The recent-search DAO comes from the shared database, and SearchViewModel is its only
          // consumer here.
          return (T) AppModule_ProvideSearchRecentDaoFactory.provideSearchRecentDao(singletonCImpl.provideDatabaseProvider.get());

          case 46: // in.evrivik.app.data.repository.TelegramRepository
          return (T) new TelegramRepository(singletonCImpl.provideTelegramApiServiceProvider.get());

          case 47: // in.evrivik.app.data.update.ApkDownloader
          // ApkDownloader and ApkInstaller (id 48) each receive the application Context, and the
          // two come together only in UpdateViewModel.
          return (T) new ApkDownloader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 48: // in.evrivik.app.data.update.ApkInstaller
          return (T) new ApkInstaller(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 49: // in.evrivik.app.data.local.WatchlistDao
          // The watchlist DAO comes from the shared database; WatchlistViewModel is its only
          // consumer.
          return (T) AppModule_ProvideWatchlistDaoFactory.provideWatchlistDao(singletonCImpl.provideDatabaseProvider.get());

          // Reached only for an id with no case. Ids 0 to 49 all have cases, and initialize uses
          // no other id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builds the retained-activity component. Hilt must supply the SavedStateHandleHolder before
  // build, and every component built here shares this builder's root.
  private static final class ActivityRetainedCBuilder implements EvriVikApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * checkNotNull rejects a null holder at once. A second call replaces the first holder.
     */
    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Throws IllegalStateException if the holder was never set. Each call creates a new retained
     * component under the same root.
     */
    @Override
    public EvriVikApp_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Sits between the root and the activity components. Its only binding of its own is the
  // ActivityRetainedLifecycle, and it passes itself to every ActivityCBuilder and
  // ViewModelCBuilder created under it.
  private static final class ActivityRetainedCImpl extends EvriVikApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * The holder goes to initialize, which wires the lifecycle provider without building the
     * lifecycle.
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck gives one lifecycle per retained component. Every call of
      // getActivityRetainedLifecycle on this component returns the same object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each call makes a new builder tied to this retained component and the root, so activities
     * built under it share the retained lifecycle.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The first call builds the lifecycle, and later calls return the cached one.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch arrangement as the root's, with a single binding at id 0.
     */
    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // Each call of this factory method makes a new lifecycle. The DoubleCheck in initialize
          // is what limits the component to one.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Needs the Activity before build. It carries both parent links so the activity component can
  // reach root singletons and the retained component.
  private static final class ActivityCBuilder implements EvriVikApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * checkNotNull rejects a null activity immediately rather than at build.
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Throws IllegalStateException naming Activity if the setter was never called.
     */
    @Override
    public EvriVikApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Activity component. It binds nothing of its own beyond handing out builders; it connects an
  // activity to the view model key set and to view model components built under its retained
  // parent.
  private static final class ActivityCImpl extends EvriVikApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * No members are set on EvriVikActivity by this component; it receives its dependencies
     * through view models instead of injected fields.
     */
    @Override
    public void injectEvriVikActivity(EvriVikActivity evriVikActivity) {
    }

    /**
     * Pairs the key set with a new ViewModelCBuilder bound to this activity's retained component.
     * Hilt's view model factory fills in the SavedStateHandle and ViewModelLifecycle and builds
     * one ViewModelCImpl per view model it creates, so each view model gets its own handle.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Tells Hilt which ViewModel classes its factory should build: 48 entries, each keyed by a
     * class-name string and valued by that view model's KeyModule. LazyClassKeyMap matches a
     * requested Class through its getName(), so each key string must equal the real class name. A
     * new map is built on every call. This key set and the provider map in ViewModelCImpl list the
     * same 48 names; a class present in one but not the other would make its lookup fail.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(48)
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_ai_AIAssistantViewModel, AIAssistantViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_alerts_AlertsViewModel, AlertsViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_algostudio_AlgoAuthoringViewModel, AlgoAuthoringViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_menu_AppMenuViewModel, AppMenuViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_components_AuthGateViewModel, AuthGateViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_auth_AuthViewModel, AuthViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_community_ChatFeedViewModel, ChatFeedViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_community_CommunityListViewModel, CommunityListViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_funds_DiscoverViewModel, DiscoverViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_funds_FollowFundWarningViewModel, FollowFundWarningViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_fundbuilder_FundBuilderViewModel, FundBuilderViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_funddesk_FundDeskViewModel, FundDeskViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_funds_FundDetailViewModel, FundDetailViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_community_FundInfoViewModel, FundInfoViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_community_FundSettingsViewModel, FundSettingsViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_home_HomeViewModel, HomeViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_ideas_IdeaDetailViewModel, IdeaDetailViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_components_InstrumentPickerViewModel, InstrumentPickerViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_journal_JournalViewModel, JournalViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_leaderboard_LeaderboardViewModel, LeaderboardViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_manager_ManagerBroadcastViewModel, ManagerBroadcastViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_manager_ManagerConsoleViewModel, ManagerConsoleViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_manager_ManagerDeskViewModel, ManagerDeskViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_navigation_ManagerGateViewModel, ManagerGateViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_markets_MarketsViewModel, MarketsViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_news_NewsIntelViewModel, NewsIntelViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_notifications_NotificationsViewModel, NotificationsViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_options_OptionChainViewModel, OptionChainViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_optionslab_OptionsLabViewModel, OptionsLabViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_portfolio_PortfolioViewModel, PortfolioViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_ideas_PostIdeaViewModel, PostIdeaViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_profile_ProfileFormViewModel, ProfileFormViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_onboarding_ProfileSetupViewModel, ProfileSetupViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_profile_ProfileViewModel, ProfileViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_articleditor_RichArticleEditorViewModel, RichArticleEditorViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_profile_RiskControlsViewModel, RiskControlsViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_screener_ScreenerViewModel, ScreenerViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_search_SearchViewModel, SearchViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_heatmap_SectorHeatmapViewModel, SectorHeatmapViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_navigation_SessionExpiryViewModel, SessionExpiryViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_auth_SplashViewModel, SplashViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_stock_StockDetailViewModel, StockDetailViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_telegram_TelegramViewModel, TelegramViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_trending_TrendingDetailViewModel, TrendingDetailViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_trending_TrendingFeedViewModel, TrendingFeedViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_update_UpdateViewModel, UpdateViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_wallet_WalletViewModel, WalletViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_watchlist_WatchlistViewModel, WatchlistViewModel_HiltModules.KeyModule.provide())
          .build());
    }

    /**
     * Each call makes a new builder bound to the retained component and the root, not to this
     * activity. View models built from it therefore share the retained parent rather than the
     * activity.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Fragments get a builder that carries this activity, which is how FragmentCImpl can reuse the
     * activity's view model factory.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Views get a builder carrying all three ancestors. The view component adds no bindings of its
     * own.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Holds the keys for the map above as string constants, one per view model, 48 in all.
     */
    private static final class LazyClassKeyProvider {
      /**
       * Each value is a fully qualified class name that LazyClassKeyMap compares to
       * Class.getName(). Moving or renaming a view model breaks the match unless this string and
       * its twin in ViewModelCImpl.LazyClassKeyProvider change together.
       */
      static String in_evrivik_app_presentation_components_AuthGateViewModel = "in.evrivik.app.presentation.components.AuthGateViewModel";

      static String in_evrivik_app_presentation_components_InstrumentPickerViewModel = "in.evrivik.app.presentation.components.InstrumentPickerViewModel";

      static String in_evrivik_app_presentation_navigation_ManagerGateViewModel = "in.evrivik.app.presentation.navigation.ManagerGateViewModel";

      static String in_evrivik_app_presentation_navigation_SessionExpiryViewModel = "in.evrivik.app.presentation.navigation.SessionExpiryViewModel";

      static String in_evrivik_app_presentation_screens_ai_AIAssistantViewModel = "in.evrivik.app.presentation.screens.ai.AIAssistantViewModel";

      static String in_evrivik_app_presentation_screens_alerts_AlertsViewModel = "in.evrivik.app.presentation.screens.alerts.AlertsViewModel";

      static String in_evrivik_app_presentation_screens_algostudio_AlgoAuthoringViewModel = "in.evrivik.app.presentation.screens.algostudio.AlgoAuthoringViewModel";

      static String in_evrivik_app_presentation_screens_articleditor_RichArticleEditorViewModel = "in.evrivik.app.presentation.screens.articleditor.RichArticleEditorViewModel";

      static String in_evrivik_app_presentation_screens_auth_AuthViewModel = "in.evrivik.app.presentation.screens.auth.AuthViewModel";

      static String in_evrivik_app_presentation_screens_auth_SplashViewModel = "in.evrivik.app.presentation.screens.auth.SplashViewModel";

      static String in_evrivik_app_presentation_screens_community_ChatFeedViewModel = "in.evrivik.app.presentation.screens.community.ChatFeedViewModel";

      static String in_evrivik_app_presentation_screens_community_CommunityListViewModel = "in.evrivik.app.presentation.screens.community.CommunityListViewModel";

      static String in_evrivik_app_presentation_screens_community_FundInfoViewModel = "in.evrivik.app.presentation.screens.community.FundInfoViewModel";

      static String in_evrivik_app_presentation_screens_community_FundSettingsViewModel = "in.evrivik.app.presentation.screens.community.FundSettingsViewModel";

      static String in_evrivik_app_presentation_screens_fundbuilder_FundBuilderViewModel = "in.evrivik.app.presentation.screens.fundbuilder.FundBuilderViewModel";

      static String in_evrivik_app_presentation_screens_funddesk_FundDeskViewModel = "in.evrivik.app.presentation.screens.funddesk.FundDeskViewModel";

      static String in_evrivik_app_presentation_screens_funds_DiscoverViewModel = "in.evrivik.app.presentation.screens.funds.DiscoverViewModel";

      static String in_evrivik_app_presentation_screens_funds_FollowFundWarningViewModel = "in.evrivik.app.presentation.screens.funds.FollowFundWarningViewModel";

      static String in_evrivik_app_presentation_screens_funds_FundDetailViewModel = "in.evrivik.app.presentation.screens.funds.FundDetailViewModel";

      static String in_evrivik_app_presentation_screens_heatmap_SectorHeatmapViewModel = "in.evrivik.app.presentation.screens.heatmap.SectorHeatmapViewModel";

      static String in_evrivik_app_presentation_screens_home_HomeViewModel = "in.evrivik.app.presentation.screens.home.HomeViewModel";

      static String in_evrivik_app_presentation_screens_ideas_IdeaDetailViewModel = "in.evrivik.app.presentation.screens.ideas.IdeaDetailViewModel";

      static String in_evrivik_app_presentation_screens_ideas_PostIdeaViewModel = "in.evrivik.app.presentation.screens.ideas.PostIdeaViewModel";

      static String in_evrivik_app_presentation_screens_journal_JournalViewModel = "in.evrivik.app.presentation.screens.journal.JournalViewModel";

      static String in_evrivik_app_presentation_screens_leaderboard_LeaderboardViewModel = "in.evrivik.app.presentation.screens.leaderboard.LeaderboardViewModel";

      static String in_evrivik_app_presentation_screens_manager_ManagerBroadcastViewModel = "in.evrivik.app.presentation.screens.manager.ManagerBroadcastViewModel";

      static String in_evrivik_app_presentation_screens_manager_ManagerConsoleViewModel = "in.evrivik.app.presentation.screens.manager.ManagerConsoleViewModel";

      static String in_evrivik_app_presentation_screens_manager_ManagerDeskViewModel = "in.evrivik.app.presentation.screens.manager.ManagerDeskViewModel";

      static String in_evrivik_app_presentation_screens_markets_MarketsViewModel = "in.evrivik.app.presentation.screens.markets.MarketsViewModel";

      static String in_evrivik_app_presentation_screens_menu_AppMenuViewModel = "in.evrivik.app.presentation.screens.menu.AppMenuViewModel";

      static String in_evrivik_app_presentation_screens_news_NewsIntelViewModel = "in.evrivik.app.presentation.screens.news.NewsIntelViewModel";

      static String in_evrivik_app_presentation_screens_notifications_NotificationsViewModel = "in.evrivik.app.presentation.screens.notifications.NotificationsViewModel";

      static String in_evrivik_app_presentation_screens_onboarding_ProfileSetupViewModel = "in.evrivik.app.presentation.screens.onboarding.ProfileSetupViewModel";

      static String in_evrivik_app_presentation_screens_options_OptionChainViewModel = "in.evrivik.app.presentation.screens.options.OptionChainViewModel";

      static String in_evrivik_app_presentation_screens_optionslab_OptionsLabViewModel = "in.evrivik.app.presentation.screens.optionslab.OptionsLabViewModel";

      static String in_evrivik_app_presentation_screens_portfolio_PortfolioViewModel = "in.evrivik.app.presentation.screens.portfolio.PortfolioViewModel";

      static String in_evrivik_app_presentation_screens_profile_ProfileFormViewModel = "in.evrivik.app.presentation.screens.profile.ProfileFormViewModel";

      static String in_evrivik_app_presentation_screens_profile_ProfileViewModel = "in.evrivik.app.presentation.screens.profile.ProfileViewModel";

      static String in_evrivik_app_presentation_screens_profile_RiskControlsViewModel = "in.evrivik.app.presentation.screens.profile.RiskControlsViewModel";

      static String in_evrivik_app_presentation_screens_screener_ScreenerViewModel = "in.evrivik.app.presentation.screens.screener.ScreenerViewModel";

      static String in_evrivik_app_presentation_screens_search_SearchViewModel = "in.evrivik.app.presentation.screens.search.SearchViewModel";

      static String in_evrivik_app_presentation_screens_stock_StockDetailViewModel = "in.evrivik.app.presentation.screens.stock.StockDetailViewModel";

      static String in_evrivik_app_presentation_screens_telegram_TelegramViewModel = "in.evrivik.app.presentation.screens.telegram.TelegramViewModel";

      static String in_evrivik_app_presentation_screens_trending_TrendingDetailViewModel = "in.evrivik.app.presentation.screens.trending.TrendingDetailViewModel";

      static String in_evrivik_app_presentation_screens_trending_TrendingFeedViewModel = "in.evrivik.app.presentation.screens.trending.TrendingFeedViewModel";

      static String in_evrivik_app_presentation_screens_update_UpdateViewModel = "in.evrivik.app.presentation.screens.update.UpdateViewModel";

      static String in_evrivik_app_presentation_screens_wallet_WalletViewModel = "in.evrivik.app.presentation.screens.wallet.WalletViewModel";

      static String in_evrivik_app_presentation_screens_watchlist_WatchlistViewModel = "in.evrivik.app.presentation.screens.watchlist.WatchlistViewModel";

      AuthGateViewModel in_evrivik_app_presentation_components_AuthGateViewModel2;

      InstrumentPickerViewModel in_evrivik_app_presentation_components_InstrumentPickerViewModel2;

      ManagerGateViewModel in_evrivik_app_presentation_navigation_ManagerGateViewModel2;

      SessionExpiryViewModel in_evrivik_app_presentation_navigation_SessionExpiryViewModel2;

      AIAssistantViewModel in_evrivik_app_presentation_screens_ai_AIAssistantViewModel2;

      AlertsViewModel in_evrivik_app_presentation_screens_alerts_AlertsViewModel2;

      AlgoAuthoringViewModel in_evrivik_app_presentation_screens_algostudio_AlgoAuthoringViewModel2;

      RichArticleEditorViewModel in_evrivik_app_presentation_screens_articleditor_RichArticleEditorViewModel2;

      AuthViewModel in_evrivik_app_presentation_screens_auth_AuthViewModel2;

      SplashViewModel in_evrivik_app_presentation_screens_auth_SplashViewModel2;

      ChatFeedViewModel in_evrivik_app_presentation_screens_community_ChatFeedViewModel2;

      CommunityListViewModel in_evrivik_app_presentation_screens_community_CommunityListViewModel2;

      FundInfoViewModel in_evrivik_app_presentation_screens_community_FundInfoViewModel2;

      FundSettingsViewModel in_evrivik_app_presentation_screens_community_FundSettingsViewModel2;

      FundBuilderViewModel in_evrivik_app_presentation_screens_fundbuilder_FundBuilderViewModel2;

      FundDeskViewModel in_evrivik_app_presentation_screens_funddesk_FundDeskViewModel2;

      DiscoverViewModel in_evrivik_app_presentation_screens_funds_DiscoverViewModel2;

      FollowFundWarningViewModel in_evrivik_app_presentation_screens_funds_FollowFundWarningViewModel2;

      FundDetailViewModel in_evrivik_app_presentation_screens_funds_FundDetailViewModel2;

      SectorHeatmapViewModel in_evrivik_app_presentation_screens_heatmap_SectorHeatmapViewModel2;

      HomeViewModel in_evrivik_app_presentation_screens_home_HomeViewModel2;

      IdeaDetailViewModel in_evrivik_app_presentation_screens_ideas_IdeaDetailViewModel2;

      PostIdeaViewModel in_evrivik_app_presentation_screens_ideas_PostIdeaViewModel2;

      JournalViewModel in_evrivik_app_presentation_screens_journal_JournalViewModel2;

      LeaderboardViewModel in_evrivik_app_presentation_screens_leaderboard_LeaderboardViewModel2;

      ManagerBroadcastViewModel in_evrivik_app_presentation_screens_manager_ManagerBroadcastViewModel2;

      ManagerConsoleViewModel in_evrivik_app_presentation_screens_manager_ManagerConsoleViewModel2;

      ManagerDeskViewModel in_evrivik_app_presentation_screens_manager_ManagerDeskViewModel2;

      MarketsViewModel in_evrivik_app_presentation_screens_markets_MarketsViewModel2;

      AppMenuViewModel in_evrivik_app_presentation_screens_menu_AppMenuViewModel2;

      NewsIntelViewModel in_evrivik_app_presentation_screens_news_NewsIntelViewModel2;

      NotificationsViewModel in_evrivik_app_presentation_screens_notifications_NotificationsViewModel2;

      ProfileSetupViewModel in_evrivik_app_presentation_screens_onboarding_ProfileSetupViewModel2;

      OptionChainViewModel in_evrivik_app_presentation_screens_options_OptionChainViewModel2;

      OptionsLabViewModel in_evrivik_app_presentation_screens_optionslab_OptionsLabViewModel2;

      PortfolioViewModel in_evrivik_app_presentation_screens_portfolio_PortfolioViewModel2;

      ProfileFormViewModel in_evrivik_app_presentation_screens_profile_ProfileFormViewModel2;

      ProfileViewModel in_evrivik_app_presentation_screens_profile_ProfileViewModel2;

      RiskControlsViewModel in_evrivik_app_presentation_screens_profile_RiskControlsViewModel2;

      ScreenerViewModel in_evrivik_app_presentation_screens_screener_ScreenerViewModel2;

      SearchViewModel in_evrivik_app_presentation_screens_search_SearchViewModel2;

      StockDetailViewModel in_evrivik_app_presentation_screens_stock_StockDetailViewModel2;

      TelegramViewModel in_evrivik_app_presentation_screens_telegram_TelegramViewModel2;

      TrendingDetailViewModel in_evrivik_app_presentation_screens_trending_TrendingDetailViewModel2;

      TrendingFeedViewModel in_evrivik_app_presentation_screens_trending_TrendingFeedViewModel2;

      UpdateViewModel in_evrivik_app_presentation_screens_update_UpdateViewModel2;

      WalletViewModel in_evrivik_app_presentation_screens_wallet_WalletViewModel2;

      WatchlistViewModel in_evrivik_app_presentation_screens_watchlist_WatchlistViewModel2;
    }
  }

  // Hilt must set both the SavedStateHandle and the ViewModelLifecycle before build. Each builder
  // is tied to one retained component and the root.
  private static final class ViewModelCBuilder implements EvriVikApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Stays null until Hilt sets it. The handle set here becomes the one every branch of the built
     * component reads.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * checkNotNull rejects a null handle at once. A second call replaces the earlier handle.
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    /**
     * Same null rejection for the lifecycle. Only the last value set reaches build.
     */
    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Both requirement checks throw IllegalStateException naming the missing type. The handle
     * check runs first, so when neither is set the error names SavedStateHandle.
     */
    @Override
    public EvriVikApp_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // One instance per created view model. It holds that view model's SavedStateHandle and one
  // provider per view model class, and it reaches all singletons through the root.
  private static final class ViewModelCImpl extends EvriVikApp_HiltComponents.ViewModelC {
    /**
     * Read at get() time by the twelve branches whose view models take a SavedStateHandle. Every
     * view model built by this component receives this same handle.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference passed to each provider so branches can read the handle field when they run.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AIAssistantViewModel> aIAssistantViewModelProvider;

    private Provider<AlertsViewModel> alertsViewModelProvider;

    private Provider<AlgoAuthoringViewModel> algoAuthoringViewModelProvider;

    private Provider<AppMenuViewModel> appMenuViewModelProvider;

    private Provider<AuthGateViewModel> authGateViewModelProvider;

    private Provider<AuthViewModel> authViewModelProvider;

    private Provider<ChatFeedViewModel> chatFeedViewModelProvider;

    private Provider<CommunityListViewModel> communityListViewModelProvider;

    private Provider<DiscoverViewModel> discoverViewModelProvider;

    private Provider<FollowFundWarningViewModel> followFundWarningViewModelProvider;

    private Provider<FundBuilderViewModel> fundBuilderViewModelProvider;

    private Provider<FundDeskViewModel> fundDeskViewModelProvider;

    private Provider<FundDetailViewModel> fundDetailViewModelProvider;

    private Provider<FundInfoViewModel> fundInfoViewModelProvider;

    private Provider<FundSettingsViewModel> fundSettingsViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<IdeaDetailViewModel> ideaDetailViewModelProvider;

    private Provider<InstrumentPickerViewModel> instrumentPickerViewModelProvider;

    private Provider<JournalViewModel> journalViewModelProvider;

    private Provider<LeaderboardViewModel> leaderboardViewModelProvider;

    private Provider<ManagerBroadcastViewModel> managerBroadcastViewModelProvider;

    private Provider<ManagerConsoleViewModel> managerConsoleViewModelProvider;

    private Provider<ManagerDeskViewModel> managerDeskViewModelProvider;

    private Provider<ManagerGateViewModel> managerGateViewModelProvider;

    private Provider<MarketsViewModel> marketsViewModelProvider;

    private Provider<NewsIntelViewModel> newsIntelViewModelProvider;

    private Provider<NotificationsViewModel> notificationsViewModelProvider;

    private Provider<OptionChainViewModel> optionChainViewModelProvider;

    private Provider<OptionsLabViewModel> optionsLabViewModelProvider;

    private Provider<PortfolioViewModel> portfolioViewModelProvider;

    private Provider<PostIdeaViewModel> postIdeaViewModelProvider;

    private Provider<ProfileFormViewModel> profileFormViewModelProvider;

    private Provider<ProfileSetupViewModel> profileSetupViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<RichArticleEditorViewModel> richArticleEditorViewModelProvider;

    private Provider<RiskControlsViewModel> riskControlsViewModelProvider;

    private Provider<ScreenerViewModel> screenerViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<SectorHeatmapViewModel> sectorHeatmapViewModelProvider;

    private Provider<SessionExpiryViewModel> sessionExpiryViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<StockDetailViewModel> stockDetailViewModelProvider;

    private Provider<TelegramViewModel> telegramViewModelProvider;

    private Provider<TrendingDetailViewModel> trendingDetailViewModelProvider;

    private Provider<TrendingFeedViewModel> trendingFeedViewModelProvider;

    private Provider<UpdateViewModel> updateViewModelProvider;

    private Provider<WalletViewModel> walletViewModelProvider;

    private Provider<WatchlistViewModel> watchlistViewModelProvider;

    /**
     * Stores the handle before initialize so branches can read it later. The ViewModelLifecycle
     * goes only to initialize.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Creates 48 providers, ids 0 to 47, with no DoubleCheck, so each get() constructs a new view
     * model. Keeping one instance per screen is left to whatever holds the result, such as a
     * ViewModelStore. Every ViewModelCImpl creates all 48 providers.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.aIAssistantViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.alertsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.algoAuthoringViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.appMenuViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.authGateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.authViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.chatFeedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.communityListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.discoverViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.followFundWarningViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.fundBuilderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.fundDeskViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.fundDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.fundInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.fundSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.ideaDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.instrumentPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.journalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.leaderboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.managerBroadcastViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.managerConsoleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.managerDeskViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.managerGateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.marketsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.newsIntelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.notificationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.optionChainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.optionsLabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.portfolioViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.postIdeaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.profileFormViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.profileSetupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.richArticleEditorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.riskControlsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.screenerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.sectorHeatmapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.sessionExpiryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.splashViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.stockDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.telegramViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.trendingDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.trendingFeedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.updateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.walletViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.watchlistViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
    }

    /**
     * A map keyed like getViewModelKeys, but valued by providers. Hilt looks up the requested
     * class and calls get() on its provider, which runs the matching branch. A new map is built
     * per call, and the raw casts do the same job as in the worker map.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(48)
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_ai_AIAssistantViewModel, ((Provider) aIAssistantViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_alerts_AlertsViewModel, ((Provider) alertsViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_algostudio_AlgoAuthoringViewModel, ((Provider) algoAuthoringViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_menu_AppMenuViewModel, ((Provider) appMenuViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_components_AuthGateViewModel, ((Provider) authGateViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_auth_AuthViewModel, ((Provider) authViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_community_ChatFeedViewModel, ((Provider) chatFeedViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_community_CommunityListViewModel, ((Provider) communityListViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_funds_DiscoverViewModel, ((Provider) discoverViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_funds_FollowFundWarningViewModel, ((Provider) followFundWarningViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_fundbuilder_FundBuilderViewModel, ((Provider) fundBuilderViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_funddesk_FundDeskViewModel, ((Provider) fundDeskViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_funds_FundDetailViewModel, ((Provider) fundDetailViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_community_FundInfoViewModel, ((Provider) fundInfoViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_community_FundSettingsViewModel, ((Provider) fundSettingsViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_home_HomeViewModel, ((Provider) homeViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_ideas_IdeaDetailViewModel, ((Provider) ideaDetailViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_components_InstrumentPickerViewModel, ((Provider) instrumentPickerViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_journal_JournalViewModel, ((Provider) journalViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_leaderboard_LeaderboardViewModel, ((Provider) leaderboardViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_manager_ManagerBroadcastViewModel, ((Provider) managerBroadcastViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_manager_ManagerConsoleViewModel, ((Provider) managerConsoleViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_manager_ManagerDeskViewModel, ((Provider) managerDeskViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_navigation_ManagerGateViewModel, ((Provider) managerGateViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_markets_MarketsViewModel, ((Provider) marketsViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_news_NewsIntelViewModel, ((Provider) newsIntelViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_notifications_NotificationsViewModel, ((Provider) notificationsViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_options_OptionChainViewModel, ((Provider) optionChainViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_optionslab_OptionsLabViewModel, ((Provider) optionsLabViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_portfolio_PortfolioViewModel, ((Provider) portfolioViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_ideas_PostIdeaViewModel, ((Provider) postIdeaViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_profile_ProfileFormViewModel, ((Provider) profileFormViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_onboarding_ProfileSetupViewModel, ((Provider) profileSetupViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_profile_ProfileViewModel, ((Provider) profileViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_articleditor_RichArticleEditorViewModel, ((Provider) richArticleEditorViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_profile_RiskControlsViewModel, ((Provider) riskControlsViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_screener_ScreenerViewModel, ((Provider) screenerViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_search_SearchViewModel, ((Provider) searchViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_heatmap_SectorHeatmapViewModel, ((Provider) sectorHeatmapViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_navigation_SessionExpiryViewModel, ((Provider) sessionExpiryViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_auth_SplashViewModel, ((Provider) splashViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_stock_StockDetailViewModel, ((Provider) stockDetailViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_telegram_TelegramViewModel, ((Provider) telegramViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_trending_TrendingDetailViewModel, ((Provider) trendingDetailViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_trending_TrendingFeedViewModel, ((Provider) trendingFeedViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_update_UpdateViewModel, ((Provider) updateViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_wallet_WalletViewModel, ((Provider) walletViewModelProvider))
          .put(LazyClassKeyProvider.in_evrivik_app_presentation_screens_watchlist_WatchlistViewModel, ((Provider) watchlistViewModelProvider))
          .build());
    }

    /**
     * Empty: no view model here is created with assisted arguments, so all 48 are built through
     * the provider map above.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * Same id switch for view models, ids 0 to 47. It is not wrapped, so every get() builds a new
     * object.
     */
    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      /**
       * Gives each branch access to the component's SavedStateHandle.
       */
      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // in.evrivik.app.presentation.screens.ai.AIAssistantViewModel
          // Has no constructor arguments, so creating it touches no shared object.
          return (T) new AIAssistantViewModel();

          case 1: // in.evrivik.app.presentation.screens.alerts.AlertsViewModel
          // AlertsViewModel receives the same AlertDao that AlertWorker uses, plus StockService
          // and the application Context.
          return (T) new AlertsViewModel(singletonCImpl.provideStockServiceProvider.get(), singletonCImpl.provideAlertDaoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // in.evrivik.app.presentation.screens.algostudio.AlgoAuthoringViewModel
          // Takes Retrofit itself rather than an API interface, together with the handle. It
          // shares the root's one Retrofit and therefore its client and cookie jar.
          return (T) new AlgoAuthoringViewModel(singletonCImpl.provideRetrofitProvider.get(), viewModelCImpl.savedStateHandle);

          case 3: // in.evrivik.app.presentation.screens.menu.AppMenuViewModel
          // Receives PortfolioAccountRepository and AccountRepository. Its first creation builds
          // AccountService if nothing else has.
          return (T) new AppMenuViewModel(singletonCImpl.portfolioAccountRepositoryProvider.get(), singletonCImpl.accountRepositoryProvider.get());

          case 4: // in.evrivik.app.presentation.components.AuthGateViewModel
          // Receives only AuthManager, the same instance the app and the HTTP client's Lazy hold.
          return (T) new AuthGateViewModel(singletonCImpl.authManagerProvider.get());

          case 5: // in.evrivik.app.presentation.screens.auth.AuthViewModel
          // Receives the same four session objects AuthManager was built with, plus
          // CommunityRepository and AuthManager itself, all shared with the rest of the graph.
          return (T) new AuthViewModel(singletonCImpl.provideAuthServiceProvider.get(), singletonCImpl.provideCookieJarProvider.get(), singletonCImpl.credentialStoreProvider.get(), singletonCImpl.socketManagerProvider.get(), singletonCImpl.communityRepositoryProvider.get(), singletonCImpl.authManagerProvider.get());

          case 6: // in.evrivik.app.presentation.screens.community.ChatFeedViewModel
          // Takes the handle first, then eight shared objects. Its first creation can build
          // CommunityRepository, InstrumentDirectory, ModerationRepository with its DataStore, and
          // ScreenerRepository in one go.
          return (T) new ChatFeedViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.communityRepositoryProvider.get(), singletonCImpl.socketManagerProvider.get(), singletonCImpl.instrumentDirectoryProvider.get(), singletonCImpl.provideMarketServiceProvider.get(), singletonCImpl.provideIdeaServiceProvider.get(), singletonCImpl.provideStockServiceProvider.get(), singletonCImpl.moderationRepositoryProvider.get(), singletonCImpl.screenerRepositoryProvider.get());

          case 7: // in.evrivik.app.presentation.screens.community.CommunityListViewModel
          // Receives only CommunityRepository.
          return (T) new CommunityListViewModel(singletonCImpl.communityRepositoryProvider.get());

          case 8: // in.evrivik.app.presentation.screens.funds.DiscoverViewModel
          // Receives FundService, UserService and PortfolioAccountRepository; LeaderboardViewModel
          // takes the same three.
          return (T) new DiscoverViewModel(singletonCImpl.provideFundServiceProvider.get(), singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.portfolioAccountRepositoryProvider.get());

          case 9: // in.evrivik.app.presentation.screens.funds.FollowFundWarningViewModel
          // Receives only CommunityRepository, shared with nine other view models.
          return (T) new FollowFundWarningViewModel(singletonCImpl.communityRepositoryProvider.get());

          case 10: // in.evrivik.app.presentation.screens.fundbuilder.FundBuilderViewModel
          // Receives FundService, PortfolioAccountRepository and the root-scoped draft store, so a
          // draft held there survives when this view model is discarded.
          return (T) new FundBuilderViewModel(singletonCImpl.provideFundServiceProvider.get(), singletonCImpl.portfolioAccountRepositoryProvider.get(), singletonCImpl.fundBuilderDraftStoreProvider.get());

          case 11: // in.evrivik.app.presentation.screens.funddesk.FundDeskViewModel
          // Takes the handle and five singletons. It is the only branch that reads
          // WatchlistService, so that service is first built here.
          return (T) new FundDeskViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideFundServiceProvider.get(), singletonCImpl.provideIdeaServiceProvider.get(), singletonCImpl.provideWatchlistServiceProvider.get(), singletonCImpl.provideStockServiceProvider.get(), singletonCImpl.authManagerProvider.get());

          case 12: // in.evrivik.app.presentation.screens.funds.FundDetailViewModel
          // Takes the handle, FundService, SocketManager, AuthService, PortfolioAccountRepository
          // and FundRoleResolver, which wraps the shared AuthManager.
          return (T) new FundDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideFundServiceProvider.get(), singletonCImpl.socketManagerProvider.get(), singletonCImpl.provideAuthServiceProvider.get(), singletonCImpl.portfolioAccountRepositoryProvider.get(), singletonCImpl.fundRoleResolverProvider.get());

          case 13: // in.evrivik.app.presentation.screens.community.FundInfoViewModel
          // Takes the handle, CommunityRepository, FundService, IdeaService and AuthManager.
          return (T) new FundInfoViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.communityRepositoryProvider.get(), singletonCImpl.provideFundServiceProvider.get(), singletonCImpl.provideIdeaServiceProvider.get(), singletonCImpl.authManagerProvider.get());

          case 14: // in.evrivik.app.presentation.screens.community.FundSettingsViewModel
          // Reads TelegramApiService directly; TelegramRepository wraps the same service instance
          // for TelegramViewModel.
          return (T) new FundSettingsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.communityRepositoryProvider.get(), singletonCImpl.provideFundServiceProvider.get(), singletonCImpl.provideTelegramApiServiceProvider.get(), singletonCImpl.authManagerProvider.get());

          case 15: // in.evrivik.app.presentation.screens.home.HomeViewModel
          // Takes eleven shared objects, so the first HomeViewModel can build NotificationService,
          // TrendingRepository, AIService and CommunityRepository together if no other screen has.
          return (T) new HomeViewModel(singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideMarketServiceProvider.get(), singletonCImpl.provideFundServiceProvider.get(), singletonCImpl.provideStockServiceProvider.get(), singletonCImpl.provideIdeaServiceProvider.get(), singletonCImpl.provideNotificationServiceProvider.get(), singletonCImpl.socketManagerProvider.get(), singletonCImpl.portfolioAccountRepositoryProvider.get(), singletonCImpl.communityRepositoryProvider.get(), singletonCImpl.trendingRepositoryProvider.get(), singletonCImpl.provideAIServiceProvider.get());

          case 16: // in.evrivik.app.presentation.screens.ideas.IdeaDetailViewModel
          // Takes the handle, IdeaService and SocketManager.
          return (T) new IdeaDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideIdeaServiceProvider.get(), singletonCImpl.socketManagerProvider.get());

          case 17: // in.evrivik.app.presentation.components.InstrumentPickerViewModel
          // Receives only StockService.
          return (T) new InstrumentPickerViewModel(singletonCImpl.provideStockServiceProvider.get());

          case 18: // in.evrivik.app.presentation.screens.journal.JournalViewModel
          // Receives only JournalRepository; its first creation builds JournalService and the
          // journal DAO, and with them the database.
          return (T) new JournalViewModel(singletonCImpl.journalRepositoryProvider.get());

          case 19: // in.evrivik.app.presentation.screens.leaderboard.LeaderboardViewModel
          // Receives the same three objects as DiscoverViewModel.
          return (T) new LeaderboardViewModel(singletonCImpl.provideFundServiceProvider.get(), singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.portfolioAccountRepositoryProvider.get());

          case 20: // in.evrivik.app.presentation.screens.manager.ManagerBroadcastViewModel
          // Receives FundService and CommunityService directly, not through CommunityRepository.
          return (T) new ManagerBroadcastViewModel(singletonCImpl.provideFundServiceProvider.get(), singletonCImpl.provideCommunityServiceProvider.get());

          case 21: // in.evrivik.app.presentation.screens.manager.ManagerConsoleViewModel
          // Receives FundService and IdeaService.
          return (T) new ManagerConsoleViewModel(singletonCImpl.provideFundServiceProvider.get(), singletonCImpl.provideIdeaServiceProvider.get());

          case 22: // in.evrivik.app.presentation.screens.manager.ManagerDeskViewModel
          // Takes the same two services as ManagerBroadcastViewModel, with the handle passed last
          // rather than first.
          return (T) new ManagerDeskViewModel(singletonCImpl.provideFundServiceProvider.get(), singletonCImpl.provideCommunityServiceProvider.get(), viewModelCImpl.savedStateHandle);

          case 23: // in.evrivik.app.presentation.navigation.ManagerGateViewModel
          // Receives only FundService.
          return (T) new ManagerGateViewModel(singletonCImpl.provideFundServiceProvider.get());

          case 24: // in.evrivik.app.presentation.screens.markets.MarketsViewModel
          // Receives only MarketService.
          return (T) new MarketsViewModel(singletonCImpl.provideMarketServiceProvider.get());

          case 25: // in.evrivik.app.presentation.screens.news.NewsIntelViewModel
          // Receives only NewsRepository, which shares its NewsService with TrendingRepository.
          return (T) new NewsIntelViewModel(singletonCImpl.newsRepositoryProvider.get());

          case 26: // in.evrivik.app.presentation.screens.notifications.NotificationsViewModel
          // Receives NotificationService and the shared SocketManager.
          return (T) new NotificationsViewModel(singletonCImpl.provideNotificationServiceProvider.get(), singletonCImpl.socketManagerProvider.get());

          case 27: // in.evrivik.app.presentation.screens.options.OptionChainViewModel
          // Takes StockService with the handle passed after it.
          return (T) new OptionChainViewModel(singletonCImpl.provideStockServiceProvider.get(), viewModelCImpl.savedStateHandle);

          case 28: // in.evrivik.app.presentation.screens.optionslab.OptionsLabViewModel
          // Has no constructor arguments, like AIAssistantViewModel.
          return (T) new OptionsLabViewModel();

          case 29: // in.evrivik.app.presentation.screens.portfolio.PortfolioViewModel
          // Receives the shared PriceStreamManager, the same one the app holds, along with
          // WalletRepository and three other singletons.
          return (T) new PortfolioViewModel(singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideIdeaServiceProvider.get(), singletonCImpl.portfolioAccountRepositoryProvider.get(), singletonCImpl.priceStreamManagerProvider.get(), singletonCImpl.walletRepositoryProvider.get());

          case 30: // in.evrivik.app.presentation.screens.ideas.PostIdeaViewModel
          // Takes the handle, FundService, IdeaService, StockService and CommunityRepository.
          return (T) new PostIdeaViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideFundServiceProvider.get(), singletonCImpl.provideIdeaServiceProvider.get(), singletonCImpl.provideStockServiceProvider.get(), singletonCImpl.communityRepositoryProvider.get());

          case 31: // in.evrivik.app.presentation.screens.profile.ProfileFormViewModel
          // Takes Retrofit directly, alongside three API services and AuthManager.
          return (T) new ProfileFormViewModel(singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideWalletServiceProvider.get(), singletonCImpl.portfolioAccountRepositoryProvider.get(), singletonCImpl.authManagerProvider.get(), singletonCImpl.provideRetrofitProvider.get());

          case 32: // in.evrivik.app.presentation.screens.onboarding.ProfileSetupViewModel
          // Receives five singletons, including AuthManager and PortfolioAccountRepository.
          return (T) new ProfileSetupViewModel(singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideMarketServiceProvider.get(), singletonCImpl.provideFundServiceProvider.get(), singletonCImpl.provideWalletServiceProvider.get(), singletonCImpl.portfolioAccountRepositoryProvider.get(), singletonCImpl.authManagerProvider.get());

          case 33: // in.evrivik.app.presentation.screens.profile.ProfileViewModel
          // Takes ten shared objects, including the cookie jar, CredentialStore and SocketManager
          // that AuthManager also holds.
          return (T) new ProfileViewModel(singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideAuthServiceProvider.get(), singletonCImpl.provideIdeaServiceProvider.get(), singletonCImpl.provideCookieJarProvider.get(), singletonCImpl.credentialStoreProvider.get(), singletonCImpl.socketManagerProvider.get(), singletonCImpl.portfolioAccountRepositoryProvider.get(), singletonCImpl.walletRepositoryProvider.get(), singletonCImpl.communityRepositoryProvider.get(), singletonCImpl.provideFundServiceProvider.get());

          case 34: // in.evrivik.app.presentation.screens.articleditor.RichArticleEditorViewModel
          // Takes Retrofit directly together with InstrumentDirectory.
          return (T) new RichArticleEditorViewModel(singletonCImpl.provideRetrofitProvider.get(), singletonCImpl.instrumentDirectoryProvider.get());

          case 35: // in.evrivik.app.presentation.screens.profile.RiskControlsViewModel
          // Receives only PortfolioAccountRepository.
          return (T) new RiskControlsViewModel(singletonCImpl.portfolioAccountRepositoryProvider.get());

          case 36: // in.evrivik.app.presentation.screens.screener.ScreenerViewModel
          // Receives only ScreenerRepository, shared with ChatFeedViewModel.
          return (T) new ScreenerViewModel(singletonCImpl.screenerRepositoryProvider.get());

          case 37: // in.evrivik.app.presentation.screens.search.SearchViewModel
          // Receives StockService, FundService, UserService and the recent-search DAO from the
          // shared database.
          return (T) new SearchViewModel(singletonCImpl.provideStockServiceProvider.get(), singletonCImpl.provideFundServiceProvider.get(), singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideSearchRecentDaoProvider.get());

          case 38: // in.evrivik.app.presentation.screens.heatmap.SectorHeatmapViewModel
          // Receives only MarketService.
          return (T) new SectorHeatmapViewModel(singletonCImpl.provideMarketServiceProvider.get());

          case 39: // in.evrivik.app.presentation.navigation.SessionExpiryViewModel
          // Receives only AuthManager.
          return (T) new SessionExpiryViewModel(singletonCImpl.authManagerProvider.get());

          case 40: // in.evrivik.app.presentation.screens.auth.SplashViewModel
          // Receives CommunityRepository and AuthManager.
          return (T) new SplashViewModel(singletonCImpl.communityRepositoryProvider.get(), singletonCImpl.authManagerProvider.get());

          case 41: // in.evrivik.app.presentation.screens.stock.StockDetailViewModel
          // Receives both SocketManager and PriceStreamManager. The SocketManager it gets is the
          // same object PriceStreamManager was built with.
          return (T) new StockDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideStockServiceProvider.get(), singletonCImpl.provideMarketServiceProvider.get(), singletonCImpl.socketManagerProvider.get(), singletonCImpl.priceStreamManagerProvider.get(), singletonCImpl.portfolioAccountRepositoryProvider.get());

          case 42: // in.evrivik.app.presentation.screens.telegram.TelegramViewModel
          // Receives only TelegramRepository.
          return (T) new TelegramViewModel(singletonCImpl.telegramRepositoryProvider.get());

          case 43: // in.evrivik.app.presentation.screens.trending.TrendingDetailViewModel
          // Takes the handle and TrendingRepository, shared with TrendingFeedViewModel.
          return (T) new TrendingDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.trendingRepositoryProvider.get());

          case 44: // in.evrivik.app.presentation.screens.trending.TrendingFeedViewModel
          // Receives only TrendingRepository.
          return (T) new TrendingFeedViewModel(singletonCImpl.trendingRepositoryProvider.get());

          case 45: // in.evrivik.app.presentation.screens.update.UpdateViewModel
          // Uses the same AppUpdateRepository as UpdateCheckWorker, plus the downloader and
          // installer.
          return (T) new UpdateViewModel(singletonCImpl.appUpdateRepositoryProvider.get(), singletonCImpl.apkDownloaderProvider.get(), singletonCImpl.apkInstallerProvider.get());

          case 46: // in.evrivik.app.presentation.screens.wallet.WalletViewModel
          // Receives UserService, PortfolioAccountRepository and WalletRepository.
          return (T) new WalletViewModel(singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.portfolioAccountRepositoryProvider.get(), singletonCImpl.walletRepositoryProvider.get());

          case 47: // in.evrivik.app.presentation.screens.watchlist.WatchlistViewModel
          // Receives the watchlist DAO, three shared managers and repositories, and the
          // application Context.
          return (T) new WatchlistViewModel(singletonCImpl.provideWatchlistDaoProvider.get(), singletonCImpl.portfolioAccountRepositoryProvider.get(), singletonCImpl.instrumentDirectoryProvider.get(), singletonCImpl.priceStreamManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Reached only for an id outside 0 to 47. No provider is created with such an id.
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * The second key set, used by getHiltViewModelMap; it must list the same 48 names as the
     * activity component's set.
     */
    private static final class LazyClassKeyProvider {
      /**
       * Must match its twin in ActivityCImpl.LazyClassKeyProvider and the real class name
       * character for character.
       */
      static String in_evrivik_app_presentation_components_AuthGateViewModel = "in.evrivik.app.presentation.components.AuthGateViewModel";

      static String in_evrivik_app_presentation_components_InstrumentPickerViewModel = "in.evrivik.app.presentation.components.InstrumentPickerViewModel";

      static String in_evrivik_app_presentation_navigation_ManagerGateViewModel = "in.evrivik.app.presentation.navigation.ManagerGateViewModel";

      static String in_evrivik_app_presentation_navigation_SessionExpiryViewModel = "in.evrivik.app.presentation.navigation.SessionExpiryViewModel";

      static String in_evrivik_app_presentation_screens_ai_AIAssistantViewModel = "in.evrivik.app.presentation.screens.ai.AIAssistantViewModel";

      static String in_evrivik_app_presentation_screens_alerts_AlertsViewModel = "in.evrivik.app.presentation.screens.alerts.AlertsViewModel";

      static String in_evrivik_app_presentation_screens_algostudio_AlgoAuthoringViewModel = "in.evrivik.app.presentation.screens.algostudio.AlgoAuthoringViewModel";

      static String in_evrivik_app_presentation_screens_articleditor_RichArticleEditorViewModel = "in.evrivik.app.presentation.screens.articleditor.RichArticleEditorViewModel";

      static String in_evrivik_app_presentation_screens_auth_AuthViewModel = "in.evrivik.app.presentation.screens.auth.AuthViewModel";

      static String in_evrivik_app_presentation_screens_auth_SplashViewModel = "in.evrivik.app.presentation.screens.auth.SplashViewModel";

      static String in_evrivik_app_presentation_screens_community_ChatFeedViewModel = "in.evrivik.app.presentation.screens.community.ChatFeedViewModel";

      static String in_evrivik_app_presentation_screens_community_CommunityListViewModel = "in.evrivik.app.presentation.screens.community.CommunityListViewModel";

      static String in_evrivik_app_presentation_screens_community_FundInfoViewModel = "in.evrivik.app.presentation.screens.community.FundInfoViewModel";

      static String in_evrivik_app_presentation_screens_community_FundSettingsViewModel = "in.evrivik.app.presentation.screens.community.FundSettingsViewModel";

      static String in_evrivik_app_presentation_screens_fundbuilder_FundBuilderViewModel = "in.evrivik.app.presentation.screens.fundbuilder.FundBuilderViewModel";

      static String in_evrivik_app_presentation_screens_funddesk_FundDeskViewModel = "in.evrivik.app.presentation.screens.funddesk.FundDeskViewModel";

      static String in_evrivik_app_presentation_screens_funds_DiscoverViewModel = "in.evrivik.app.presentation.screens.funds.DiscoverViewModel";

      static String in_evrivik_app_presentation_screens_funds_FollowFundWarningViewModel = "in.evrivik.app.presentation.screens.funds.FollowFundWarningViewModel";

      static String in_evrivik_app_presentation_screens_funds_FundDetailViewModel = "in.evrivik.app.presentation.screens.funds.FundDetailViewModel";

      static String in_evrivik_app_presentation_screens_heatmap_SectorHeatmapViewModel = "in.evrivik.app.presentation.screens.heatmap.SectorHeatmapViewModel";

      static String in_evrivik_app_presentation_screens_home_HomeViewModel = "in.evrivik.app.presentation.screens.home.HomeViewModel";

      static String in_evrivik_app_presentation_screens_ideas_IdeaDetailViewModel = "in.evrivik.app.presentation.screens.ideas.IdeaDetailViewModel";

      static String in_evrivik_app_presentation_screens_ideas_PostIdeaViewModel = "in.evrivik.app.presentation.screens.ideas.PostIdeaViewModel";

      static String in_evrivik_app_presentation_screens_journal_JournalViewModel = "in.evrivik.app.presentation.screens.journal.JournalViewModel";

      static String in_evrivik_app_presentation_screens_leaderboard_LeaderboardViewModel = "in.evrivik.app.presentation.screens.leaderboard.LeaderboardViewModel";

      static String in_evrivik_app_presentation_screens_manager_ManagerBroadcastViewModel = "in.evrivik.app.presentation.screens.manager.ManagerBroadcastViewModel";

      static String in_evrivik_app_presentation_screens_manager_ManagerConsoleViewModel = "in.evrivik.app.presentation.screens.manager.ManagerConsoleViewModel";

      static String in_evrivik_app_presentation_screens_manager_ManagerDeskViewModel = "in.evrivik.app.presentation.screens.manager.ManagerDeskViewModel";

      static String in_evrivik_app_presentation_screens_markets_MarketsViewModel = "in.evrivik.app.presentation.screens.markets.MarketsViewModel";

      static String in_evrivik_app_presentation_screens_menu_AppMenuViewModel = "in.evrivik.app.presentation.screens.menu.AppMenuViewModel";

      static String in_evrivik_app_presentation_screens_news_NewsIntelViewModel = "in.evrivik.app.presentation.screens.news.NewsIntelViewModel";

      static String in_evrivik_app_presentation_screens_notifications_NotificationsViewModel = "in.evrivik.app.presentation.screens.notifications.NotificationsViewModel";

      static String in_evrivik_app_presentation_screens_onboarding_ProfileSetupViewModel = "in.evrivik.app.presentation.screens.onboarding.ProfileSetupViewModel";

      static String in_evrivik_app_presentation_screens_options_OptionChainViewModel = "in.evrivik.app.presentation.screens.options.OptionChainViewModel";

      static String in_evrivik_app_presentation_screens_optionslab_OptionsLabViewModel = "in.evrivik.app.presentation.screens.optionslab.OptionsLabViewModel";

      static String in_evrivik_app_presentation_screens_portfolio_PortfolioViewModel = "in.evrivik.app.presentation.screens.portfolio.PortfolioViewModel";

      static String in_evrivik_app_presentation_screens_profile_ProfileFormViewModel = "in.evrivik.app.presentation.screens.profile.ProfileFormViewModel";

      static String in_evrivik_app_presentation_screens_profile_ProfileViewModel = "in.evrivik.app.presentation.screens.profile.ProfileViewModel";

      static String in_evrivik_app_presentation_screens_profile_RiskControlsViewModel = "in.evrivik.app.presentation.screens.profile.RiskControlsViewModel";

      static String in_evrivik_app_presentation_screens_screener_ScreenerViewModel = "in.evrivik.app.presentation.screens.screener.ScreenerViewModel";

      static String in_evrivik_app_presentation_screens_search_SearchViewModel = "in.evrivik.app.presentation.screens.search.SearchViewModel";

      static String in_evrivik_app_presentation_screens_stock_StockDetailViewModel = "in.evrivik.app.presentation.screens.stock.StockDetailViewModel";

      static String in_evrivik_app_presentation_screens_telegram_TelegramViewModel = "in.evrivik.app.presentation.screens.telegram.TelegramViewModel";

      static String in_evrivik_app_presentation_screens_trending_TrendingDetailViewModel = "in.evrivik.app.presentation.screens.trending.TrendingDetailViewModel";

      static String in_evrivik_app_presentation_screens_trending_TrendingFeedViewModel = "in.evrivik.app.presentation.screens.trending.TrendingFeedViewModel";

      static String in_evrivik_app_presentation_screens_update_UpdateViewModel = "in.evrivik.app.presentation.screens.update.UpdateViewModel";

      static String in_evrivik_app_presentation_screens_wallet_WalletViewModel = "in.evrivik.app.presentation.screens.wallet.WalletViewModel";

      static String in_evrivik_app_presentation_screens_watchlist_WatchlistViewModel = "in.evrivik.app.presentation.screens.watchlist.WatchlistViewModel";

      AuthGateViewModel in_evrivik_app_presentation_components_AuthGateViewModel2;

      InstrumentPickerViewModel in_evrivik_app_presentation_components_InstrumentPickerViewModel2;

      ManagerGateViewModel in_evrivik_app_presentation_navigation_ManagerGateViewModel2;

      SessionExpiryViewModel in_evrivik_app_presentation_navigation_SessionExpiryViewModel2;

      AIAssistantViewModel in_evrivik_app_presentation_screens_ai_AIAssistantViewModel2;

      AlertsViewModel in_evrivik_app_presentation_screens_alerts_AlertsViewModel2;

      AlgoAuthoringViewModel in_evrivik_app_presentation_screens_algostudio_AlgoAuthoringViewModel2;

      RichArticleEditorViewModel in_evrivik_app_presentation_screens_articleditor_RichArticleEditorViewModel2;

      AuthViewModel in_evrivik_app_presentation_screens_auth_AuthViewModel2;

      SplashViewModel in_evrivik_app_presentation_screens_auth_SplashViewModel2;

      ChatFeedViewModel in_evrivik_app_presentation_screens_community_ChatFeedViewModel2;

      CommunityListViewModel in_evrivik_app_presentation_screens_community_CommunityListViewModel2;

      FundInfoViewModel in_evrivik_app_presentation_screens_community_FundInfoViewModel2;

      FundSettingsViewModel in_evrivik_app_presentation_screens_community_FundSettingsViewModel2;

      FundBuilderViewModel in_evrivik_app_presentation_screens_fundbuilder_FundBuilderViewModel2;

      FundDeskViewModel in_evrivik_app_presentation_screens_funddesk_FundDeskViewModel2;

      DiscoverViewModel in_evrivik_app_presentation_screens_funds_DiscoverViewModel2;

      FollowFundWarningViewModel in_evrivik_app_presentation_screens_funds_FollowFundWarningViewModel2;

      FundDetailViewModel in_evrivik_app_presentation_screens_funds_FundDetailViewModel2;

      SectorHeatmapViewModel in_evrivik_app_presentation_screens_heatmap_SectorHeatmapViewModel2;

      HomeViewModel in_evrivik_app_presentation_screens_home_HomeViewModel2;

      IdeaDetailViewModel in_evrivik_app_presentation_screens_ideas_IdeaDetailViewModel2;

      PostIdeaViewModel in_evrivik_app_presentation_screens_ideas_PostIdeaViewModel2;

      JournalViewModel in_evrivik_app_presentation_screens_journal_JournalViewModel2;

      LeaderboardViewModel in_evrivik_app_presentation_screens_leaderboard_LeaderboardViewModel2;

      ManagerBroadcastViewModel in_evrivik_app_presentation_screens_manager_ManagerBroadcastViewModel2;

      ManagerConsoleViewModel in_evrivik_app_presentation_screens_manager_ManagerConsoleViewModel2;

      ManagerDeskViewModel in_evrivik_app_presentation_screens_manager_ManagerDeskViewModel2;

      MarketsViewModel in_evrivik_app_presentation_screens_markets_MarketsViewModel2;

      AppMenuViewModel in_evrivik_app_presentation_screens_menu_AppMenuViewModel2;

      NewsIntelViewModel in_evrivik_app_presentation_screens_news_NewsIntelViewModel2;

      NotificationsViewModel in_evrivik_app_presentation_screens_notifications_NotificationsViewModel2;

      ProfileSetupViewModel in_evrivik_app_presentation_screens_onboarding_ProfileSetupViewModel2;

      OptionChainViewModel in_evrivik_app_presentation_screens_options_OptionChainViewModel2;

      OptionsLabViewModel in_evrivik_app_presentation_screens_optionslab_OptionsLabViewModel2;

      PortfolioViewModel in_evrivik_app_presentation_screens_portfolio_PortfolioViewModel2;

      ProfileFormViewModel in_evrivik_app_presentation_screens_profile_ProfileFormViewModel2;

      ProfileViewModel in_evrivik_app_presentation_screens_profile_ProfileViewModel2;

      RiskControlsViewModel in_evrivik_app_presentation_screens_profile_RiskControlsViewModel2;

      ScreenerViewModel in_evrivik_app_presentation_screens_screener_ScreenerViewModel2;

      SearchViewModel in_evrivik_app_presentation_screens_search_SearchViewModel2;

      StockDetailViewModel in_evrivik_app_presentation_screens_stock_StockDetailViewModel2;

      TelegramViewModel in_evrivik_app_presentation_screens_telegram_TelegramViewModel2;

      TrendingDetailViewModel in_evrivik_app_presentation_screens_trending_TrendingDetailViewModel2;

      TrendingFeedViewModel in_evrivik_app_presentation_screens_trending_TrendingFeedViewModel2;

      UpdateViewModel in_evrivik_app_presentation_screens_update_UpdateViewModel2;

      WalletViewModel in_evrivik_app_presentation_screens_wallet_WalletViewModel2;

      WatchlistViewModel in_evrivik_app_presentation_screens_watchlist_WatchlistViewModel2;
    }
  }

  // Needs a non-null View before build and carries the three ancestor links.
  private static final class ViewCBuilder implements EvriVikApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * checkNotNull rejects a null view at once.
     */
    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Throws IllegalStateException naming View if no view was set.
     */
    @Override
    public EvriVikApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // A view component with no bindings of its own; it holds only links to its ancestors.
  private static final class ViewCImpl extends EvriVikApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Needs a non-null Fragment before build and carries the activity link.
  private static final class FragmentCBuilder implements EvriVikApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * checkNotNull rejects a null fragment immediately.
     */
    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Throws IllegalStateException naming Fragment if the setter was never called.
     */
    @Override
    public EvriVikApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // A fragment component. Apart from its ancestor links, its only behaviour is delegating view
  // model creation and handing out view builders.
  private static final class FragmentCImpl extends EvriVikApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity, so fragments use the same key set and build view models under the
     * same retained component as their activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call makes a new builder carrying this fragment and its ancestors.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Needs a non-null View before build; it carries the fragment link as well as the activity link.
  private static final class ViewWithFragmentCBuilder implements EvriVikApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    /**
     * checkNotNull rejects a null view immediately.
     */
    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Throws IllegalStateException naming View if none was set.
     */
    @Override
    public EvriVikApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Holds only links to its four ancestors and adds no bindings.
  private static final class ViewWithFragmentCImpl extends EvriVikApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Needs a non-null Service before build, and links only to the root, with no retained or
  // activity parent.
  private static final class ServiceCBuilder implements EvriVikApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * checkNotNull rejects a null service immediately.
     */
    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * Throws IllegalStateException naming Service if none was set.
     */
    @Override
    public EvriVikApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // A service component with no bindings; it holds only the root link.
  private static final class ServiceCImpl extends EvriVikApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }
}
