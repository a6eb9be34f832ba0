/*
 * Supplies the CareDb database to the injection graph: get pulls an application Context from the
 * injected provider and passes it to DatabaseModule.INSTANCE.provideCareDb, so each get runs that
 * module method once.
 */
package com.quadalin.data_sync.di;

import android.content.Context;

import com.quadalin.data_sync.database.CareDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideCareDbFactory implements Factory<CareDb> {
  private final Provider<Context> appCtxProvider;

  public DatabaseModule_ProvideCareDbFactory(Provider<Context> appCtxProvider) {
    this.appCtxProvider = appCtxProvider;
  }

  @Override
  public CareDb get() {
    return provideCareDb(appCtxProvider.get());
  }

  public static DatabaseModule_ProvideCareDbFactory create(Provider<Context> appCtxProvider) {
    return new DatabaseModule_ProvideCareDbFactory(appCtxProvider);
  }

  public static CareDb provideCareDb(Context appCtx) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // injected code never receives a null database.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCareDb(appCtx));
  }
}
