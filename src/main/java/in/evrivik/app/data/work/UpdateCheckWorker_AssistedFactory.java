/*
 * Declares the factory type that produces UpdateCheckWorker from a Context and WorkerParameters.
 */
package in.evrivik.app.data.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UpdateCheckWorker_AssistedFactory extends WorkerAssistedFactory<UpdateCheckWorker> {
}
