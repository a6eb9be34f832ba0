/*
 * Constructs LanguageRepoImpl directly through its constructor with a LanguageDAO from the
 * provider. Unlike the module-backed factories it needs no null check, because a constructor call
 * in Java cannot yield null.
 */
package com.quadalin.data_sync.repo;

import com.quadalin.data_sync.database.LanguageDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageRepoImpl_Factory implements Factory<LanguageRepoImpl> {
  private final Provider<LanguageDAO> languageDaoProvider;

  public LanguageRepoImpl_Factory(Provider<LanguageDAO> languageDaoProvider) {
    this.languageDaoProvider = languageDaoProvider;
  }

  @Override
  public LanguageRepoImpl get() {
    // Every get creates a fresh LanguageRepoImpl; nothing is cached in this factory.
    return newInstance(languageDaoProvider.get());
  }

  public static LanguageRepoImpl_Factory create(Provider<LanguageDAO> languageDaoProvider) {
    return new LanguageRepoImpl_Factory(languageDaoProvider);
  }

  public static LanguageRepoImpl newInstance(LanguageDAO languageDao) {
    return new LanguageRepoImpl(languageDao);
  }
}
