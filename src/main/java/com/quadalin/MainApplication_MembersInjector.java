/*
 * Fills MainApplication's languageRepository and workerFactory fields from two providers.
 * injectMembers asks each provider once per call, the repository first and then the worker
 * factory. The static inject methods each write one field directly, so callers can set a field
 * without an injector instance.
 */
package com.quadalin;

import androidx.hilt.work.HiltWorkerFactory;

import com.quadalin.data_sync.repo.LanguageRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public MainApplication_MembersInjector(
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<MainApplication> create(
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new MainApplication_MembersInjector(languageRepositoryProvider, workerFactoryProvider);
  }

  @Override
  public void injectMembers(MainApplication instance) {
    // Each call asks the providers anew; whether the same object comes back depends on how the
    // binding is scoped.
    injectLanguageRepository(instance, languageRepositoryProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectLanguageRepository(MainApplication instance,
      LanguageRepository languageRepository) {
    // A plain field write, which works only because the field is visible in this package.
    instance.languageRepository = languageRepository;
  }

  public static void injectWorkerFactory(MainApplication instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
