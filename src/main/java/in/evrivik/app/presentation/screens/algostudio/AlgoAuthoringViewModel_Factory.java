/*
 * Creates AlgoAuthoringViewModel for Dagger from a Retrofit provider and a SavedStateHandle
 * provider. get() reads both providers at call time and hands the values to newInstance, which
 * invokes the constructor; create() wraps the two providers in a new factory.
 */
package in.evrivik.app.presentation.screens.algostudio;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AlgoAuthoringViewModel_Factory implements Factory<AlgoAuthoringViewModel> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SavedStateHandle> savedProvider;

  public AlgoAuthoringViewModel_Factory(Provider<Retrofit> retrofitProvider,
      Provider<SavedStateHandle> savedProvider) {
    this.retrofitProvider = retrofitProvider;
    this.savedProvider = savedProvider;
  }

  @Override
  public AlgoAuthoringViewModel get() {
    // The saved-state handle is fetched per call, so each view model gets the handle its provider
    // yields at that moment rather than one captured when the factory was built.
    return newInstance(retrofitProvider.get(), savedProvider.get());
  }

  public static AlgoAuthoringViewModel_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<SavedStateHandle> savedProvider) {
    return new AlgoAuthoringViewModel_Factory(retrofitProvider, savedProvider);
  }

  public static AlgoAuthoringViewModel newInstance(Retrofit retrofit, SavedStateHandle saved) {
    return new AlgoAuthoringViewModel(retrofit, saved);
  }
}
