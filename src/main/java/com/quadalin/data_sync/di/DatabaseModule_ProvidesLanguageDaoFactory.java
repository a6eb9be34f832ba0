/*
 * Supplies LanguageDAO by asking the CareDb provider for a database and handing it to
 * DatabaseModule.INSTANCE.providesLanguageDao, which makes a CareDb binding a precondition for any
 * DAO.
 */
package com.quadalin.data_sync.di;

import com.quadalin.data_sync.database.CareDb;
import com.quadalin.data_sync.database.LanguageDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesLanguageDaoFactory implements Factory<LanguageDAO> {
  private final Provider<CareDb> dbProvider;

  public DatabaseModule_ProvidesLanguageDaoFactory(Provider<CareDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public LanguageDAO get() {
    // The database is fetched on each get; whether every call sees the same CareDb depends on how
    // the supplied provider is scoped, not on this class.
    return providesLanguageDao(dbProvider.get());
  }

  public static DatabaseModule_ProvidesLanguageDaoFactory create(Provider<CareDb> dbProvider) {
    return new DatabaseModule_ProvidesLanguageDaoFactory(dbProvider);
  }

  public static LanguageDAO providesLanguageDao(CareDb db) {
    // A null DAO from the module is turned into a NullPointerException here instead of reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providesLanguageDao(db));
  }
}
