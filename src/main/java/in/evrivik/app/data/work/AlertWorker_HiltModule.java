/*
 * Registers the AlertWorker assisted factory in a map of worker factories, keyed by the worker's
 * fully qualified class name.
 */
package in.evrivik.app.data.work;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface AlertWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("in.evrivik.app.data.work.AlertWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(AlertWorker_AssistedFactory factory);
}
