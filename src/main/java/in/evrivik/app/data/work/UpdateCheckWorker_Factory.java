/*
 * Builds UpdateCheckWorker objects from a Context and WorkerParameters passed in at call time plus
 * an AppUpdateRepository from a provider. Because get takes those runtime arguments, the class
 * cannot serve as a plain no-argument provider.
 */
package in.evrivik.app.data.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import in.evrivik.app.data.update.AppUpdateRepository;

import javax.inject.Provider;

public final class UpdateCheckWorker_Factory {
  private final Provider<AppUpdateRepository> repositoryProvider;

  public UpdateCheckWorker_Factory(Provider<AppUpdateRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public UpdateCheckWorker get(Context context, WorkerParameters workerParams) {
    // The repository provider is resolved on each call, so each worker gets whatever instance the
    // provider returns at that moment.
    return newInstance(context, workerParams, repositoryProvider.get());
  }

  public static UpdateCheckWorker_Factory create(
      Provider<AppUpdateRepository> repositoryProvider) {
    return new UpdateCheckWorker_Factory(repositoryProvider);
  }

  public static UpdateCheckWorker newInstance(Context context, WorkerParameters workerParams,
      AppUpdateRepository repository) {
    return new UpdateCheckWorker(context, workerParams, repository);
  }
}
