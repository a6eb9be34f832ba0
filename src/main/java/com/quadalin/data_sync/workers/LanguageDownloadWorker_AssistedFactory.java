/*
 * Types the worker-creation contract for LanguageDownloadWorker; its create method is inherited
 * from WorkerAssistedFactory.
 */
package com.quadalin.data_sync.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface LanguageDownloadWorker_AssistedFactory extends WorkerAssistedFactory<LanguageDownloadWorker> {
}
