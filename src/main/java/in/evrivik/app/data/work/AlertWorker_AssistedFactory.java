/*
 * Declares the factory type that produces AlertWorker from a Context and WorkerParameters.
 */
package in.evrivik.app.data.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AlertWorker_AssistedFactory extends WorkerAssistedFactory<AlertWorker> {
}
