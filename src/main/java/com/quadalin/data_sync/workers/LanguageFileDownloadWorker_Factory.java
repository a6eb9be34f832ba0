/*
 * Creates LanguageFileDownloadWorker by joining two runtime arguments, Context and
 * WorkerParameters, with a LanguageRepository drawn from an injected provider. get supplies the
 * repository, and newInstance passes all three to the worker's constructor.
 */
package com.quadalin.data_sync.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.quadalin.data_sync.repo.LanguageRepository;

import javax.inject.Provider;

public final class LanguageFileDownloadWorker_Factory {
  /**
   * Source of the repository each new worker receives; it is held, not resolved, until a worker is
   * built.
   */
  private final Provider<LanguageRepository> languageRepositoryProvider;

  public LanguageFileDownloadWorker_Factory(
      Provider<LanguageRepository> languageRepositoryProvider) {
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  public LanguageFileDownloadWorker get(Context appCtx, WorkerParameters workerParams) {
    // The repository is fetched at each worker construction rather than once when the factory is
    // created, so the provider's scoping decides whether workers share a repository.
    return newInstance(appCtx, workerParams, languageRepositoryProvider.get());
  }

  public static LanguageFileDownloadWorker_Factory create(
      Provider<LanguageRepository> languageRepositoryProvider) {
    return new LanguageFileDownloadWorker_Factory(languageRepositoryProvider);
  }

  public static LanguageFileDownloadWorker newInstance(Context appCtx,
      WorkerParameters workerParams, LanguageRepository languageRepository) {
    return new LanguageFileDownloadWorker(appCtx, workerParams, languageRepository);
  }
}
