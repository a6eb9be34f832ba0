/*
 * Produces the LanguageRepository binding: get takes a LanguageDAO from its provider and passes it
 * to RepoModule.INSTANCE.provideLanguageRepo. The worker factories for file download and save take
 * a Provider<LanguageRepository> of this type.
 */
package com.quadalin.data_sync.di;

import com.quadalin.data_sync.database.LanguageDAO;
import com.quadalin.data_sync.repo.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_ProvideLanguageRepoFactory implements Factory<LanguageRepository> {
  private final Provider<LanguageDAO> languageDaoProvider;

  public RepoModule_ProvideLanguageRepoFactory(Provider<LanguageDAO> languageDaoProvider) {
    this.languageDaoProvider = languageDaoProvider;
  }

  @Override
  public LanguageRepository get() {
    // The DAO provider is queried on each call, so a new repository is built per get unless the
    // module or scoping reuses one.
    return provideLanguageRepo(languageDaoProvider.get());
  }

  public static RepoModule_ProvideLanguageRepoFactory create(
      Provider<LanguageDAO> languageDaoProvider) {
    return new RepoModule_ProvideLanguageRepoFactory(languageDaoProvider);
  }

  public static LanguageRepository provideLanguageRepo(LanguageDAO languageDao) {
    // A null repository from the module causes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideLanguageRepo(languageDao));
  }
}
