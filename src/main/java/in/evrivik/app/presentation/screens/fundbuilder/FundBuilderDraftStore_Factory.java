/*
 * Supplies FundBuilderDraftStore instances to Dagger by reading a Context from its provider and
 * passing it to the store's constructor.
 */
package in.evrivik.app.presentation.screens.fundbuilder;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FundBuilderDraftStore_Factory implements Factory<FundBuilderDraftStore> {
  private final Provider<Context> contextProvider;

  public FundBuilderDraftStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FundBuilderDraftStore get() {
    // The Context is fetched on each call rather than when the factory is built, so every get()
    // constructs a new store around whatever Context the provider returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static FundBuilderDraftStore_Factory create(Provider<Context> contextProvider) {
    return new FundBuilderDraftStore_Factory(contextProvider);
  }

  public static FundBuilderDraftStore newInstance(Context context) {
    return new FundBuilderDraftStore(context);
  }
}
