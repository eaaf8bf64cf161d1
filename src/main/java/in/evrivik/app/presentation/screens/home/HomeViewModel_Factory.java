/*
 * Builds HomeViewModel for Dagger from eleven dependency providers covering services,
 * repositories, a socket manager and an AI service. The constructor or the static create stores
 * the providers. Each get call resolves every provider and passes the results to newInstance,
 * which calls the HomeViewModel constructor in the same argument order. Only the providers are
 * stored, so dependencies are resolved when a view model is requested rather than when the factory
 * is built.
 */
package in.evrivik.app.presentation.screens.home;

import dagger.internal.Factory;

import in.evrivik.app.data.api.AIService;
import in.evrivik.app.data.api.FundService;
import in.evrivik.app.data.api.IdeaService;
import in.evrivik.app.data.api.MarketService;
import in.evrivik.app.data.api.NotificationService;
import in.evrivik.app.data.api.StockService;
import in.evrivik.app.data.api.UserService;
import in.evrivik.app.data.repository.CommunityRepository;
import in.evrivik.app.data.repository.PortfolioAccountRepository;
import in.evrivik.app.data.repository.TrendingRepository;
import in.evrivik.app.data.socket.SocketManager;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Each field holds one provider, matched one to one with a HomeViewModel constructor parameter,
   * and the field order mirrors that parameter order.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<MarketService> marketServiceProvider;

  private final Provider<FundService> fundServiceProvider;

  private final Provider<StockService> stockServiceProvider;

  private final Provider<IdeaService> ideaServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<SocketManager> socketManagerProvider;

  /**
   * Yields a PortfolioAccountRepository, passed on as the account repository.
   */
  private final Provider<PortfolioAccountRepository> accountRepositoryProvider;

  private final Provider<CommunityRepository> communityRepositoryProvider;

  private final Provider<TrendingRepository> trendingRepositoryProvider;

  private final Provider<AIService> aiServiceProvider;

  public HomeViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<MarketService> marketServiceProvider, Provider<FundService> fundServiceProvider,
      Provider<StockService> stockServiceProvider, Provider<IdeaService> ideaServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<TrendingRepository> trendingRepositoryProvider, Provider<AIService> aiServiceProvider) {
    // Stores the providers without calling any of them, so no dependency is created until get
    // runs. A null provider would only throw a NullPointerException at that point.
    this.userServiceProvider = userServiceProvider;
    this.marketServiceProvider = marketServiceProvider;
    this.fundServiceProvider = fundServiceProvider;
    this.stockServiceProvider = stockServiceProvider;
    this.ideaServiceProvider = ideaServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.socketManagerProvider = socketManagerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.trendingRepositoryProvider = trendingRepositoryProvider;
    this.aiServiceProvider = aiServiceProvider;
  }

  @Override
  public HomeViewModel get() {
    // Java evaluates these arguments left to right, so the providers are resolved in the listed
    // order, from the user service first to the AI service last. If one throws, the later
    // providers are never asked. Each successful call yields a new HomeViewModel.
    return newInstance(userServiceProvider.get(), marketServiceProvider.get(), fundServiceProvider.get(), stockServiceProvider.get(), ideaServiceProvider.get(), notificationServiceProvider.get(), socketManagerProvider.get(), accountRepositoryProvider.get(), communityRepositoryProvider.get(), trendingRepositoryProvider.get(), aiServiceProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same eleven providers in the same order.
   */
  public static HomeViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<MarketService> marketServiceProvider, Provider<FundService> fundServiceProvider,
      Provider<StockService> stockServiceProvider, Provider<IdeaService> ideaServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<PortfolioAccountRepository> accountRepositoryProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<TrendingRepository> trendingRepositoryProvider, Provider<AIService> aiServiceProvider) {
    return new HomeViewModel_Factory(userServiceProvider, marketServiceProvider, fundServiceProvider, stockServiceProvider, ideaServiceProvider, notificationServiceProvider, socketManagerProvider, accountRepositoryProvider, communityRepositoryProvider, trendingRepositoryProvider, aiServiceProvider);
  }

  /**
   * Builds a view model from ready dependencies, with no providers involved. Every parameter has a
   * distinct type, so passing the arguments out of order fails to compile rather than swapping two
   * services.
   */
  public static HomeViewModel newInstance(UserService userService, MarketService marketService,
      FundService fundService, StockService stockService, IdeaService ideaService,
      NotificationService notificationService, SocketManager socketManager,
      PortfolioAccountRepository accountRepository, CommunityRepository communityRepository,
      TrendingRepository trendingRepository, AIService aiService) {
    return new HomeViewModel(userService, marketService, fundService, stockService, ideaService, notificationService, socketManager, accountRepository, communityRepository, trendingRepository, aiService);
  }
}
