/*
 * Builds an UpdateViewModel from an AppUpdateRepository, an ApkDownloader and an ApkInstaller. The
 * three providers are stored at construction and read only in get(), in the order of the
 * constructor parameters. The values then go to newInstance, which calls the view model
 * constructor, so each get() returns a new view model.
 */
package in.evrivik.app.presentation.screens.update;

import dagger.internal.Factory;

import in.evrivik.app.data.update.ApkDownloader;
import in.evrivik.app.data.update.ApkInstaller;
import in.evrivik.app.data.update.AppUpdateRepository;

import javax.inject.Provider;

public final class UpdateViewModel_Factory implements Factory<UpdateViewModel> {
  private final Provider<AppUpdateRepository> repositoryProvider;

  private final Provider<ApkDownloader> downloaderProvider;

  private final Provider<ApkInstaller> installerProvider;

  public UpdateViewModel_Factory(Provider<AppUpdateRepository> repositoryProvider,
      Provider<ApkDownloader> downloaderProvider, Provider<ApkInstaller> installerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.downloaderProvider = downloaderProvider;
    this.installerProvider = installerProvider;
  }

  @Override
  public UpdateViewModel get() {
    // The provider order must match the parameter order of newInstance. The three types differ, so
    // a mismatch fails to compile instead of silently swapping dependencies.
    return newInstance(repositoryProvider.get(), downloaderProvider.get(), installerProvider.get());
  }

  public static UpdateViewModel_Factory create(Provider<AppUpdateRepository> repositoryProvider,
      Provider<ApkDownloader> downloaderProvider, Provider<ApkInstaller> installerProvider) {
    return new UpdateViewModel_Factory(repositoryProvider, downloaderProvider, installerProvider);
  }

  public static UpdateViewModel newInstance(AppUpdateRepository repository,
      ApkDownloader downloader, ApkInstaller installer) {
    return new UpdateViewModel(repository, downloader, installer);
  }
}
