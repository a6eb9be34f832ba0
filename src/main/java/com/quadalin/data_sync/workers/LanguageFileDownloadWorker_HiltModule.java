/*
 * Adds the LanguageFileDownloadWorker creation interface to the string-keyed worker-factory map
 * under the worker's fully qualified class name.
 */
package com.quadalin.data_sync.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface LanguageFileDownloadWorker_HiltModule {
  /**
   * The key has to equal the worker's class name exactly, since lookups use that string.
   */
  @Binds
  @IntoMap
  @StringKey("com.quadalin.data_sync.workers.LanguageFileDownloadWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(LanguageFileDownloadWorker_AssistedFactory factory);
}
