/*
 * Adds the UpdateCheckWorker assisted factory to the map of worker factories under a key equal to
 * that worker's fully qualified class name, so a lookup by that name finds it.
 */
package in.evrivik.app.data.work;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface UpdateCheckWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("in.evrivik.app.data.work.UpdateCheckWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(UpdateCheckWorker_AssistedFactory factory);
}
