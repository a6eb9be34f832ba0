/*
 * Builds LanguageSaveWorker from the Context and WorkerParameters given at run time plus a
 * LanguageRepository from an injected provider. get resolves the repository, then newInstance
 * calls the worker's constructor with all three.
 */
package com.quadalin.data_sync.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.quadalin.data_sync.repo.LanguageRepository;

import javax.inject.Provider;

public final class LanguageSaveWorker_Factory {
  /**
   * Provider for the repository that each LanguageSaveWorker is constructed with; it is queried
   * once per worker.
   */
  private final Provider<LanguageRepository> languageRepositoryProvider;

  public LanguageSaveWorker_Factory(Provider<LanguageRepository> languageRepositoryProvider) {
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  public LanguageSaveWorker get(Context appCtx, WorkerParameters workerParams) {
    // The repository is resolved at each call, so scoping of the provider, not this class, decides
    // whether save workers share one instance.
    return newInstance(appCtx, workerParams, languageRepositoryProvider.get());
  }

  public static LanguageSaveWorker_Factory create(
      Provider<LanguageRepository> languageRepositoryProvider) {
    return new LanguageSaveWorker_Factory(languageRepositoryProvider);
  }

  public static LanguageSaveWorker newInstance(Context appCtx, WorkerParameters workerParams,
      LanguageRepository languageRepository) {
    return new LanguageSaveWorker(appCtx, workerParams, languageRepository);
  }
}
