/*
 * Produces RichArticleEditorViewModel instances for Dagger from providers of Retrofit and
 * InstrumentDirectory. get() reads both providers and passes their values to newInstance, which
 * calls the constructor. create() builds a factory around the two providers, and newInstance
 * serves callers that already hold both dependencies.
 */
package in.evrivik.app.presentation.screens.articleditor;

import dagger.internal.Factory;

import in.evrivik.app.data.repository.InstrumentDirectory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RichArticleEditorViewModel_Factory implements Factory<RichArticleEditorViewModel> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<InstrumentDirectory> instrumentDirectoryProvider;

  public RichArticleEditorViewModel_Factory(Provider<Retrofit> retrofitProvider,
      Provider<InstrumentDirectory> instrumentDirectoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.instrumentDirectoryProvider = instrumentDirectoryProvider;
  }

  @Override
  public RichArticleEditorViewModel get() {
    // Providers are read in constructor order on every call, so each get() returns a distinct view
    // model.
    return newInstance(retrofitProvider.get(), instrumentDirectoryProvider.get());
  }

  public static RichArticleEditorViewModel_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<InstrumentDirectory> instrumentDirectoryProvider) {
    return new RichArticleEditorViewModel_Factory(retrofitProvider, instrumentDirectoryProvider);
  }

  public static RichArticleEditorViewModel newInstance(Retrofit retrofit,
      InstrumentDirectory instrumentDirectory) {
    return new RichArticleEditorViewModel(retrofit, instrumentDirectory);
  }
}
