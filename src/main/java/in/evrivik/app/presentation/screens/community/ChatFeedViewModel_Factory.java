/*
 * Builds ChatFeedViewModel instances from nine injected dependencies. The constructor only stores
 * one Provider per dependency. Each get() asks every provider for a value and hands the values, in
 * constructor order, to newInstance, which calls the ViewModel constructor. create() is a static
 * route to the same constructor. newInstance can be called directly when the dependencies are
 * already resolved.
 */
package in.evrivik.app.presentation.screens.community;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import in.evrivik.app.data.api.IdeaService;
import in.evrivik.app.data.api.MarketService;
import in.evrivik.app.data.api.StockService;
import in.evrivik.app.data.repository.CommunityRepository;
import in.evrivik.app.data.repository.InstrumentDirectory;
import in.evrivik.app.data.repository.ModerationRepository;
import in.evrivik.app.data.repository.ScreenerRepository;
import in.evrivik.app.data.socket.SocketManager;

import javax.inject.Provider;

public final class ChatFeedViewModel_Factory implements Factory<ChatFeedViewModel> {
  /**
   * Providers are kept instead of resolved values, so nothing is fetched until get() runs, and
   * each get() fetches from every provider again.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CommunityRepository> repositoryProvider;

  private final Provider<SocketManager> socketManagerProvider;

  private final Provider<InstrumentDirectory> instrumentDirectoryProvider;

  private final Provider<MarketService> marketServiceProvider;

  private final Provider<IdeaService> ideaServiceProvider;

  private final Provider<StockService> stockServiceProvider;

  private final Provider<ModerationRepository> moderationRepositoryProvider;

  private final Provider<ScreenerRepository> screenerRepositoryProvider;

  /**
   * Only stores the providers and calls none of them, so a dependency that fails to resolve
   * surfaces at the first get(), not here.
   */
  public ChatFeedViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CommunityRepository> repositoryProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<InstrumentDirectory> instrumentDirectoryProvider,
      Provider<MarketService> marketServiceProvider, Provider<IdeaService> ideaServiceProvider,
      Provider<StockService> stockServiceProvider,
      Provider<ModerationRepository> moderationRepositoryProvider,
      Provider<ScreenerRepository> screenerRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.socketManagerProvider = socketManagerProvider;
    this.instrumentDirectoryProvider = instrumentDirectoryProvider;
    this.marketServiceProvider = marketServiceProvider;
    this.ideaServiceProvider = ideaServiceProvider;
    this.stockServiceProvider = stockServiceProvider;
    this.moderationRepositoryProvider = moderationRepositoryProvider;
    this.screenerRepositoryProvider = screenerRepositoryProvider;
  }

  /**
   * Each call builds a new ChatFeedViewModel. The nine providers are queried once apiece, left to
   * right. If any of them throws, the exception propagates, the later providers are not asked, and
   * no ViewModel is made.
   */
  @Override
  public ChatFeedViewModel get() {
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), socketManagerProvider.get(), instrumentDirectoryProvider.get(), marketServiceProvider.get(), ideaServiceProvider.get(), stockServiceProvider.get(), moderationRepositoryProvider.get(), screenerRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor. It forwards its arguments by position, so they must stay
   * in the same order as the constructor's parameters.
   */
  public static ChatFeedViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CommunityRepository> repositoryProvider,
      Provider<SocketManager> socketManagerProvider,
      Provider<InstrumentDirectory> instrumentDirectoryProvider,
      Provider<MarketService> marketServiceProvider, Provider<IdeaService> ideaServiceProvider,
      Provider<StockService> stockServiceProvider,
      Provider<ModerationRepository> moderationRepositoryProvider,
      Provider<ScreenerRepository> screenerRepositoryProvider) {
    return new ChatFeedViewModel_Factory(savedStateHandleProvider, repositoryProvider, socketManagerProvider, instrumentDirectoryProvider, marketServiceProvider, ideaServiceProvider, stockServiceProvider, moderationRepositoryProvider, screenerRepositoryProvider);
  }

  /**
   * Positional pass-through to the ViewModel constructor. The nine parameter types are all
   * distinct, so a misordered argument fails to compile rather than wiring the wrong dependency.
   */
  public static ChatFeedViewModel newInstance(SavedStateHandle savedStateHandle,
      CommunityRepository repository, SocketManager socketManager,
      InstrumentDirectory instrumentDirectory, MarketService marketService,
      IdeaService ideaService, StockService stockService,
      ModerationRepository moderationRepository, ScreenerRepository screenerRepository) {
    return new ChatFeedViewModel(savedStateHandle, repository, socketManager, instrumentDirectory, marketService, ideaService, stockService, moderationRepository, screenerRepository);
  }
}
